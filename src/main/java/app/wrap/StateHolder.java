package app.wrap;

import app.callback.Callback;

public final class StateHolder implements Callback {
    
    public final EntrySplitItemView view;

    /**
     * Stores the view given at construction. The final field never points elsewhere.
     */
    public StateHolder(EntrySplitItemView view) {

        this.view = view;
    }
}
