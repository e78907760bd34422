package app.wrap;

import app.callback.Callback;
import entry.SplitItemView;

public final class StateHolder implements Callback {
    
    public final SplitItemView view;

    /**
     * Stores the view given at construction. The final field never points elsewhere.
     */
    public StateHolder(SplitItemView view) {

        this.view = view;
    }

    /** The delivered text becomes the split row's title. */
    @Override
    public void deliver(Object value) {
        view.setTitle((String) value);
    }
}
