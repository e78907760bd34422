/*
 * Base for loading-state bindings. It stores the container LinearLayout, the ProgressBar and the
 * label TextView in final fields and passes 0 local fields to AppDataBinding, so subclasses such
 * as LayoutBankCreateLoadingBinding observe nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class LoadingBaseBinding extends AppDataBinding
{
    public final LinearLayout containerLayout;
    public final ProgressBar loaderProgressBar;
    public final TextView labelText;
    
    public LoadingBaseBinding(final androidx.databinding.DataBindingComponent component, final View root, final LinearLayout containerLayout, final ProgressBar loaderProgressBar, final TextView labelText) {
        super(component, root, 0);
        this.containerLayout = containerLayout;
        this.loaderProgressBar = loaderProgressBar;
        this.labelText = labelText;
    }
}
