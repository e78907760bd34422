/*
 * Puts a layer between the error-state bindings and the same-named ErrorNoNetworkBinding from
 * another package, forwarding all five constructor arguments to it unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class ErrorStateBaseBinding extends com.garlalio.android.expensoor.databinding.ErrorNoNetworkBinding
{
    public ErrorStateBaseBinding(final Object bindingComponent, final View view, final int localFieldCount, final TextView errorMessageText, final TextView pullToRefreshText) {
        super(bindingComponent, view, localFieldCount, errorMessageText, pullToRefreshText);
    }
}
