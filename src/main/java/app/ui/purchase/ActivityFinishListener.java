package app.ui.purchase;

import android.content.DialogInterface;

import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity;

/**
 * Dialog button listener that finishes the given purchase activity. Mode 0 and every other mode
 * take the same path: each reads REQUEST_CODE and calls finish. Neither the dialog nor the button
 * index is used.
 */
public final class ActivityFinishListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final PurchaseTelbeliaActivity activity;

    public ActivityFinishListener(PurchaseTelbeliaActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(mode) {
            case 0:
                int i = PurchaseTelbeliaActivity.REQUEST_CODE;
                activity.finish();
                break;

            default:
                i = PurchaseTelbeliaActivity.REQUEST_CODE;
                activity.finish();
        }
    }
}
