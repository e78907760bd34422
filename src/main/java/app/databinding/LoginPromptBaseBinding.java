/*
 * Base for the login prompt bindings. The constructor stores the forced-delete button, three
 * sign-in buttons with their three frame layouts, the password field, the content layout, the
 * loader and the two warning texts in final fields. It passes 0 local fields to AppDataBinding.
 * ActivityDeleteAccountForceBinding fills these fields from its mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class LoginPromptBaseBinding extends AppDataBinding
{
    public static final int defaultIndex = 0;
    public final Button forceDeleteButton;
    public final Button loginAppleButton;
    public final Button loginFacebookButton;
    public final Button loginGoogleButton;
    public final EditText passwordField;
    public final RelativeLayout contentLayout;
    public final FrameLayout applePasswordLayout;
    public final FrameLayout facebookPasswordLayout;
    public final FrameLayout googlePasswordLayout;
    public final ProgressBar loaderProgressBar;
    public final TextView warningText;
    public final TextView warningActionText;
    
    /**
     * The parameter order is fixed by subclass calls. ActivityDeleteAccountForceBinding passes
     * slots 8, 14, 12, 10, 6, 2, 13, 11, 9, 1, 3 and 4 in this order, so swapping two parameters
     * of the same type would silently mix up the views.
     */
    public LoginPromptBaseBinding(final androidx.databinding.DataBindingComponent component, final View root, final Button forceDeleteButton, final Button loginAppleButton, final Button loginFacebookButton, final Button loginGoogleButton, final EditText passwordField, final RelativeLayout contentLayout, final FrameLayout applePasswordLayout, final FrameLayout facebookPasswordLayout, final FrameLayout googlePasswordLayout, final ProgressBar loaderProgressBar, final TextView warningText, final TextView warningActionText) {
        // 0 local fields means AppDataBinding tracks nothing for this layout, which matches the
        // subclass's onFieldChange() always returning false.
        super(component, root, 0);
        this.forceDeleteButton = forceDeleteButton;
        this.loginAppleButton = loginAppleButton;
        this.loginFacebookButton = loginFacebookButton;
        this.loginGoogleButton = loginGoogleButton;
        this.passwordField = passwordField;
        this.contentLayout = contentLayout;
        this.applePasswordLayout = applePasswordLayout;
        this.facebookPasswordLayout = facebookPasswordLayout;
        this.googlePasswordLayout = googlePasswordLayout;
        this.loaderProgressBar = loaderProgressBar;
        this.warningText = warningText;
        this.warningActionText = warningActionText;
    }
}
