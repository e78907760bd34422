/*
 * Builds the signed-in user's profile inside the base toolbar layout and fills it from
 * sessionManager.currentUser.user. Name, e-mail and plan are set only when that user exists, but
 * the back arrow and all three buttons are wired either way. The navigation icon and learn-more
 * share UserProfileClickListener with indexes 0 and 1. Upgrade passes PlanTier.PRO to an
 * ActionClickListener.
 */
package com.garlalio.android.expensoor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.User;
import com.telbelia.api.rest.model.UserPro;

import app.billing2.PlanTier;
import app.click.ActionClickListener;
import app.click.MainMenuAdapter;
import app.main.BaseToolbarActivity;
import app.main.UserProfileClickListener;
import app.oblanex.Delegate;
import app.sync.batch.SyncScheduler;

/**
 * The signed-in user's profile: name, e-mail and plan, with upgrade, learn-more and log-out
 * actions. After log-out the log-in screen replaces the task (Delegate.onComplete).
 */
public final class UserProfileActivity extends BaseToolbarActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, UserProfileActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = findViewById(R.id.mainContent);
        // attachToRoot is false and the view is added on the next line, so content still supplies
        // the layout params while the inflated root stays in view for the lookups below.
        View view = getLayoutInflater().inflate(R.layout.activity_user_profile, content, false);
        content.addView(view);
        // The title comes from MainMenuAdapter.getMenuTitle with index 8 rather than from a string
        // resource of its own.
        toolbar.setTitle(MainMenuAdapter.getMenuTitle(8, getResources()));
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new UserProfileClickListener(this, 0));

        User user = sessionManager.currentUser.user;
        if (user != null) {
            // Each missing part counts as empty before trim: first "Ana" with a null last name
            // gives "Ana " and then "Ana", and two null parts give an empty name.
            String name = ((user.getFirst_name() == null ? "" : user.getFirst_name()) + " "
                    + (user.getLast_name() == null ? "" : user.getLast_name())).trim();
            ((TextView) view.findViewById(R.id.tvProfileName)).setText(name);
            ((TextView) view.findViewById(R.id.tvProfileEmail)).setText(user.getEmail());
            // A null pro object and a null level both show the free-plan label; otherwise the
            // level's toString is shown.
            UserPro pro = user.getPro();
            ((TextView) view.findViewById(R.id.tvProfilePlan)).setText(
                    pro == null || pro.getLevel() == null ? getString(R.string.profile_plan_free) : pro.getLevel().toString());
        }
        view.findViewById(R.id.btnProfileUpgrade).setOnClickListener(new ActionClickListener(7, this, PlanTier.PRO));
        view.findViewById(R.id.btnProfileLearnMore).setOnClickListener(new UserProfileClickListener(this, 1));
        // Log-out passes null as the second argument and a Delegate bound to this screen.
        view.findViewById(R.id.btnProfileLogout).setOnClickListener(
                v -> SyncScheduler.logout(this, null, new Delegate(this, 0)));
    }
}
