/*
 * Screen for the upgrade to Pro promotion. It adds UpgradeToProFragment under a fixed tag, styles
 * the toolbar, reports screen start and stop to analytics, and forwards activity results to that
 * fragment.
 */
package com.garlalio.android.expensoor.activities.upgradepro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseToolbarActivity;

/**
 * Activity for Upgrade to Pro promotion.
 */
public class UpgradeToProActivity extends BaseToolbarActivity {

  private static final String FRAGMENT_ID_UPGRADE_TO_PRO = "upgrade_to_pro";
  private static final String GA_UPGRADE_PURCHASE = "/upgrade_purchase";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  @Override
  public void onStart() {
    super.onStart();
    analyticsHelper.onScreenStart(GA_UPGRADE_PURCHASE);
  }

  @Override
  public void onStop() {
    super.onStop();
    analyticsHelper.onScreenStop();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // forward to main fragment
    getSupportFragmentManager().findFragmentByTag(FRAGMENT_ID_UPGRADE_TO_PRO)
      .onActivityResult(requestCode, resultCode, data);
  }

  private void initView() {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_ID_UPGRADE_TO_PRO);
    // After recreation the fragment manager restores the tagged fragment itself, so adding only
    // when it is absent prevents a second copy.
    if (fragment == null) {
      fragmentManager.beginTransaction()
        .add(R.id.mainContent, new UpgradeToProFragment(), FRAGMENT_ID_UPGRADE_TO_PRO)
        .commit();
    }

    setToolbarTitleAndColor(getResources().getString(R.string.upgrade_purchase_title),
      ContextCompat.getColor(UpgradeToProActivity.this, R.color.telbelia_bg_creamy),
      ContextCompat.getColor(UpgradeToProActivity.this, R.color.telbelia_appbar_transparent_dark), true);
    setToolbarNavIcon(R.drawable.telbelia_2_icon_back, R.color.telbelia_grey_dark_10);
    setTitleTextColor(ContextCompat.getColor(UpgradeToProActivity.this, R.color.telbelia_grey_dark_10));
    // The back icon closes the activity.
    setToolbarNavIconClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Builds the intent that callers use to open this screen.
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, UpgradeToProActivity.class);
  }
}
