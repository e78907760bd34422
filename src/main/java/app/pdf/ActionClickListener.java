/*
 * One click listener class serving three roles chosen by mode. Mode 0 opens the learn-more screen
 * for a result. Mode 1 opens the purchase screen for a result when the device is online, and
 * otherwise opens a pricing web page. Any other mode toggles an item of a HarmonicaView. The
 * meaning of target, host and requestCode changes with the mode, so they must match the casts
 * onClick makes for that mode.
 */
package app.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.ErrorCodeMapper;
import network.NetworkUtils;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;

/**
 * Click listener for purchase actions and harmonica items.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback target;
    public final Object host;
    /**
     * Holds the activity request code in modes 0 and 1, but the item position in the HarmonicaView
     * in any other mode.
     */
    public final int requestCode;

    /**
     * Shortcut for mode 0, where the fragment starts the learn-more activity and receives its
     * result under requestCode.
     */
    public ActionClickListener(Fragment fragment, FragmentActivity context, int requestCode) {
        this.mode = 0;
        this.host = fragment;
        this.target = context;
        this.requestCode = requestCode;
    }

    public ActionClickListener(KeyEvent.Callback target, Object host, int requestCode, int mode) {
        this.mode = mode;
        this.target = target;
        this.host = host;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback fragment;

        switch (mode) {
            case 0:
                FragmentActivity context = (FragmentActivity) target;
                Fragment fragment2 = (Fragment) host;

                // Open activity for upgrading to PRO.
                Intent intent = LearnMoreActivity.createIntent(context);
                // Started from the fragment rather than the activity, so the result is delivered
                // to the fragment's onActivityResult.
                fragment2.startActivityForResult(intent, requestCode);
                break;
            case 1:
                fragment = (FragmentActivity) target;
                // target must be a FragmentActivity here, since it serves as the Context both for
                // the connectivity check and for starting the browser intent.
                if (NetworkUtils.isConnected((Context) fragment)) {
                    Context context2 = (Context) fragment;
                    fragment2 = (Fragment) host;
                    intent = PurchaseTelbeliaActivity.createIntent(context2, null);
                    fragment2.startActivityForResult(intent, requestCode);
                } else {
                    ((Context) fragment).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://vendor.example/pricing/")));
                }
                break;
            default:
                HarmonicaView harmonicaView = (HarmonicaView) target;
                HarmonicaViewItem someItem = (HarmonicaViewItem) host;

                // A disabled item ignores the click entirely.
                if (someItem.disabled) {
                    break;
                }

                int position = requestCode;

                // A holder state equal to 1 leads to closing the item; any other state expands it.
                if (ErrorCodeMapper.isEqual(harmonicaView.getItemHolder(position).state, 1)) {
                    // With animation, collapseAll closes every item, not only this one; without
                    // it, only this item's child view is hidden (8 is View.GONE) and its holder
                    // closed.
                    if (harmonicaView.animated) {
                        harmonicaView.collapseAll();
                    } else {
                        HarmonicaViewItem openedItem = (HarmonicaViewItem) harmonicaView.items.get(position);
                        openedItem.getChildView().setVisibility(8);

                        harmonicaView.getItemHolder(position).close();
                    }
                } else {
                    harmonicaView.expand(position);
                }
                break;
        }
    }
}
