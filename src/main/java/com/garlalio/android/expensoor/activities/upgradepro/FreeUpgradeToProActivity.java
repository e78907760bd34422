/*
 * Hosts a free route to the pro upgrade, in which the user shares the app instead of paying. The
 * layout's SharingFragment is found after inflation, set up through the onFragmentAttached
 * callback, and sent activity results from here. When the fragment reports a share, the user's own
 * resource is synced behind a loading dialog. Only a successful sync opens the profile screen and
 * closes this screen.
 */
package com.garlalio.android.expensoor.activities.upgradepro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseToolbarActivity;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.UserProfileActivity;
import com.garlalio.android.expensoor.fragments.LoadingDialog;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.SyncAdapterRequestsBuilder;
import com.garlalio.android.expensoor.sync.SyncUtils;
import com.garlalio.android.expensoor.sync.action.ActionName;
import com.garlalio.android.expensoor.sync.resource.MeResource;

import java.util.List;

public class FreeUpgradeToProActivity extends BaseToolbarActivity implements OnFragmentAttached {

    /**
     * Set in initView from the layout's fragment container, and used only to forward
     * onActivityResult.
     */
    private SharingFragment sharingFragment;

    /**
     * Screen path reported to analyticsHelper between onStart and onStop.
     */
    private static final String GA_UPGRADE_PURCHASE_FREE = "/upgrade_free";
    /**
     * Fragment tag of the loading dialog shown during the post-share sync.
     */
    private static final String DIALOG_ID_LOADING = "loading";

    public static Intent createIntent(Context context) {
        return new Intent(context, FreeUpgradeToProActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        analyticsHelper.onScreenStart(GA_UPGRADE_PURCHASE_FREE);
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsHelper.onScreenStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The sharing flow starts activities for results from this fragment, so results that reach
        // the activity are passed on to it.
        sharingFragment.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        // The layout is added into the base toolbar activity's mainContent container; the lookup
        // below works only after this inflation has run.
        getLayoutInflater().inflate(R.layout.activity_free_upgrade_to_pro, (FrameLayout) mainContent, true);

        sharingFragment = (SharingFragment) getSupportFragmentManager().findFragmentById(R.id.fSharing);

        // Transparent app bar colours, with dark grey used for both the close icon and the title.
        setToolbarTitleAndColor(getResources().getString(R.string.upgrade_purchase_free_title), getResources().getColor(R.color.telbelia_appbar_transparent), getResources().getColor(R.color.telbelia_appbar_transparent_dark), true);
        setToolbarNavIcon(R.drawable.telbelia_2_icon_close, R.color.telbelia_grey_dark_10);
        setTitleTextColor(getResources().getColor(R.color.telbelia_grey_dark_10));
        // The navigation icon is a close button, so it finishes the activity rather than
        // navigating up.
        setToolbarNavIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Callbacks for any other fragment are ignored, and only the sharing fragment is
        // configured; the local variable hides the field of the same name.
        if (fragment instanceof SharingFragment) {
            SharingFragment sharingFragment = (SharingFragment) fragment;
            sharingFragment.setShowDiscounts(false);
            sharingFragment.setForPro(true);
            sharingFragment.setOnAction(new SharingFragment.OnAction() {
                @Override
                public void onShared() {
                    // A single request that fetches the current user's resource, so the account
                    // state after the share is loaded again.
                    final List<SyncAdapterRequest> syncAdapterRequests = new SyncAdapterRequestsBuilder()
                            .add(MeResource.class, ActionName.GET_SINGLE)
                            .build();
                    final LoadingDialog loadingDialog = LoadingDialog.createDialog();
                    loadingDialog.show(getSupportFragmentManager(), DIALOG_ID_LOADING);
                    SyncUtils.sync(FreeUpgradeToProActivity.this, syncAdapterRequests, new SyncUtils.OnSynced() {
                        @Override
                        public void onSynced(boolean successful, SyncAdapterRequest failedSyncRequest) {
                            // The state-loss-tolerant dismiss is used because the sync callback
                            // may arrive after the activity has saved its state.
                            loadingDialog.dismissAllowingStateLoss();

                            // On failure the dialog is closed and the user stays on this screen;
                            // failedSyncRequest is not used.
                            if (successful) {
                                startActivity(UserProfileActivity.createIntent(FreeUpgradeToProActivity.this));
                                finish();
                            }
                        }
                    });
                }
            });
        }
    }
}
