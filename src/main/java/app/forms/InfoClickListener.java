/*
 * Routes a click on a login-method entry to AccountForceDeleteActivity.showConfirmation. It passes
 * the clicked view, its context, the stored text and code, and the activity's click listener that
 * matches the action.
 */
package app.forms;

import android.view.View;

import com.garlalio.android.expensoor.activities.account.delete.force.AccountForceDeleteActivity;

public final class InfoClickListener implements View.OnClickListener {

    public final AccountForceDeleteActivity activity;
    /**
     * 4 picks the password listener, 1 Apple, 2 Google and 3 Facebook; any other value makes the
     * click do nothing.
     */
    public final int action;
    public final String text;
    public final int code;

    /**
     * Only stores its arguments; nothing is shown until a click.
     */
    public InfoClickListener(AccountForceDeleteActivity accountForceDeleteActivity, int i, String str, int i10) {
        this.activity = accountForceDeleteActivity;
        this.action = i;
        this.text = str;
        this.code = i10;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountForceDeleteActivity accountForceDeleteActivity = this.activity;
        int i = this.action;
        if (i == 4) {
            AccountForceDeleteActivity.showConfirmation(accountForceDeleteActivity, view.getContext(), this.text, view, accountForceDeleteActivity.passwordClickListener, this.code);
            return;
        }
        if (i == 1) {
            AccountForceDeleteActivity.showConfirmation(accountForceDeleteActivity, view.getContext(), this.text, view, accountForceDeleteActivity.appleClickListener, this.code);
        } else if (i == 2) {
            AccountForceDeleteActivity.showConfirmation(accountForceDeleteActivity, view.getContext(), this.text, view, accountForceDeleteActivity.googleClickListener, this.code);
        } else if (i == 3) {
            AccountForceDeleteActivity.showConfirmation(accountForceDeleteActivity, view.getContext(), this.text, view, accountForceDeleteActivity.facebookClickListener, this.code);
        }
    }
}
