/*
 * Shows the welcome screen: a five-page pager with its page indicator, plus log-in and sign-up
 * buttons that each start their own activity. Screen start and stop are reported to analytics from
 * onStart and onStop. The pager's height is set from its width once the first layout is done.
 */
package com.garlalio.android.expensoor.activities.welcome;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseActivity;
import com.garlalio.android.expensoor.utils.LoginHelper;
import com.garlalio.android.expensoor.widgets.CirclePageIndicator;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    //region Constants
    private static final String GA_WELCOME = "/welcome";
    //endregion Constants


    //region Activity lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginHelper.isGooglePlayServicesAvailable(this);

        setContentView(R.layout.activity_welcome);

        setStatusBarColor(getResources().getColor(R.color.telbelia_appbar_transparent_dark));

        Button bLogin = (Button) findViewById(R.id.btnLoginWelcome);
        Button bSignUp = (Button) findViewById(R.id.btnSignUpWelcome);
        ViewPager viewPager = (ViewPager)findViewById(R.id.vpWelcome);
        CirclePageIndicator piWelcome = (CirclePageIndicator)findViewById(R.id.piWelcome);

        // Both buttons share this activity as their listener; onClick tells them apart by view id.
        bLogin.setOnClickListener(this);
        bSignUp.setOnClickListener(this);

        WelcomeAdapter adapter = new WelcomeAdapter();

        viewPager.setAdapter(adapter);
        piWelcome.setViewPager(viewPager);

        // Size the pager relative to its width once the layout is known
        findViewById(R.id.vpWelcome).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View squareView = findViewById(R.id.vpWelcome);
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) squareView.getLayoutParams();
                // Height becomes 1.2 times the measured width, truncated by the int cast: a 500 px
                // wide pager gets 600 px, and 333 px gives 399.
                layout.height = (int) (squareView.getWidth() * 1.2);
                squareView.setLayoutParams(layout);
                // The listener removes itself after one run; left in place, setLayoutParams would
                // trigger another layout and the resize would repeat on each pass.
                squareView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        analyticsHelper.onScreenStart(GA_WELCOME);
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsHelper.onScreenStop();
    }

    //endregion Activity lifecycle


    //region Control actions
    @Override
    public void onClick(View v) {
        // Only the two welcome buttons are matched, and clicks from any other view are ignored.
        // Each starts its screen without finishing this one, so Back returns here.
        switch (v.getId()) {
            case R.id.btnLoginWelcome:
                Intent logIn = new Intent(this, LogInActivity.class);
                startActivity(logIn);
                break;
            case R.id.btnSignUpWelcome:
                Intent signUp = new Intent(this, SignUpActivity.class);
                startActivity(signUp);
                break;
        }
    }
    //endregion Control actions

}
