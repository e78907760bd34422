package com.garlalio.android.expensoor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.upgradepro.FreeUpgradeToProActivity;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.fragments.ConfirmationDialog;

/** The upgrade banner and notice of the features the free version limits. */
public class ProLimitHelper {

    private static final String BANNER_TAG = "pro_limit_banner";

    /**
     * Puts the upgrade row at the top of the layout, shown while the feature is limited; a tap
     * opens the upgrade screen (the free share-for-Pro one when offered) for the given request.
     */
    public static void addBanner(final Activity activity, final Fragment fragment, ViewGroup layout, boolean limited,
                                 boolean freeUpgrade, Drawable icon, final int requestCode) {
        final Banner banner = new Banner(activity);
        banner.setTag(BANNER_TAG);
        banner.setText(R.string.main_menu_upgrade_to_telbelia_pro);
        banner.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        banner.setCompoundDrawablePadding(16);
        banner.setPadding(32, 24, 32, 24);
        banner.setOnClickListener(v -> {
            Intent intent = banner.freeUpgrade ? FreeUpgradeToProActivity.createIntent(activity)
                    : LearnMoreActivity.createIntent(activity);
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        });
        layout.addView(banner, 0);
        refreshView(layout, limited, freeUpgrade);
    }

    public static void refreshView(ViewGroup layout, boolean limited, boolean freeUpgrade) {
        View view = layout.findViewWithTag(BANNER_TAG);
        if (view instanceof Banner) {
            ((Banner) view).freeUpgrade = freeUpgrade;
            view.setVisibility(limited ? View.VISIBLE : View.GONE);
        }
    }

    /** Asks whether to see the Pro version; the host sets what "learn more" does. */
    public static ConfirmationDialog createNotice(Context context) {
        return ConfirmationDialog.createDialog(null, context.getString(R.string.main_menu_upgrade_to_telbelia_pro),
                context.getString(R.string.pro_limit_notice_learn_more), context.getString(R.string.pro_limit_notice_not_now), true);
    }

    private static final class Banner extends TextView {
        boolean freeUpgrade;

        Banner(Context context) {
            super(context);
        }
    }
}
