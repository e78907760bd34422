/*
 * Click handler for the learn-more screen in which the action code picks the behaviour: 0 opens
 * the purchase flow, and any other value closes the activity.
 */
package upgrade;

import network.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity;

public final class LearnMoreClickListener implements View.OnClickListener {
    public final int action;
    public final LearnMoreActivity activity;

    public LearnMoreClickListener(final LearnMoreActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (this.action) {
            case 0:
                final Context ctx = this.activity;
                // When billing is available the purchase screen starts with a null second
                // argument; otherwise the pricing web page opens through an ACTION_VIEW intent in
                // whatever app handles web links.
                if (NetworkUtils.isBillingAvailable(ctx)) {
                    ctx.startActivity(PurchaseTelbeliaActivity.createIntent(ctx, null));
                    // Returning here keeps the pricing page from also opening after the purchase
                    // screen starts.
                    return;
                }
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://budget-app.example/pricing/")));
                return;

            default:
                this.activity.finish();
        }
    }
}
