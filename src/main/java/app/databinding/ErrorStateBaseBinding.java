package app.databinding;

import android.view.View;

/**
 * Common type that lets a screen hold any error-state include through one field, as the
 * delete-account screen does.
 */
public abstract class ErrorStateBaseBinding extends androidx.databinding.l_2
{
    public ErrorStateBaseBinding(final Object bindingComponent, final View view, final int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
