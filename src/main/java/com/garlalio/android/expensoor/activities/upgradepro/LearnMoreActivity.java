/*
 * Builds a pager of four feature pages inside the base activity's content area. Each page is a
 * positional Object array handed to UpgradePagerAdapter. The toolbar's navigation button and the
 * two buttons under the pager all go through LearnMoreClickListener, built with this activity and
 * an integer selector. The navigation button and the not-now button share a selector, so they act
 * alike.
 */
package com.garlalio.android.expensoor.activities.upgradepro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.garlalio.android.expensoor.R;

import java.util.Arrays;

import app.main.BaseToolbarActivity;
import upgrade.LearnMoreClickListener;
import upgrade.UpgradePagerAdapter;

/**
 * Tells a free user what Pro brings, page by page, and leads to the purchase screen.
 */
public class LearnMoreActivity extends BaseToolbarActivity {

    /**
     * The intent carries no extras, because the pages are built from resources alone.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LearnMoreActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.telbelia_pro_title));
        setNavigationClickListener(new LearnMoreClickListener(this, 1));
        // The layout is attached to the base class's mainContent at once, so findViewById below
        // can reach the pager and both buttons.
        LayoutInflater.from(this).inflate(R.layout.activity_learn_more, (ViewGroup) mainContent, true);
        // Each page: image, title (-1 for none), description, link (null for none).
        ViewPager pager = findViewById(R.id.vpFeatures);
        pager.setAdapter(new UpgradePagerAdapter(Arrays.asList(
                new Object[]{android.R.drawable.star_big_on, R.string.telbelia_pro_title, getString(R.string.pro_limit_accounts), null},
                new Object[]{android.R.drawable.star_big_on, R.string.telbelia_pro_title, getString(R.string.messagebox_pro_more_budgets), null},
                new Object[]{android.R.drawable.star_big_on, R.string.telbelia_pro_title, getString(R.string.pro_limit_images), null},
                new Object[]{android.R.drawable.star_big_on, R.string.telbelia_pro_title, getString(R.string.error_not_pro_no_repeating_income), null})));
        findViewById(R.id.bLearnMoreUpgrade).setOnClickListener(new LearnMoreClickListener(this, 0));
        findViewById(R.id.bLearnMoreNotNow).setOnClickListener(new LearnMoreClickListener(this, 1));
    }
}
