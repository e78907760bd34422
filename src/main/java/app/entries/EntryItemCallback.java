package app.entries;

import app.callback.Callback;
import app.onboarding2.ConnectionsStepFragment;
import entry.ActionClickListener;

/**
 * An item of a list was tapped. Kind 19: a bank on the onboarding's bank step, which leads, like
 * the step's button, to the list of banks to connect.
 */
public final class EntryItemCallback implements Callback {
    public final Object target;
    public final int kind;

    public EntryItemCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void deliver(Object value) {
        ConnectionsStepFragment fragment = (ConnectionsStepFragment) target;
        new ActionClickListener(fragment, 3).onClick(fragment.requireView());
    }
}
