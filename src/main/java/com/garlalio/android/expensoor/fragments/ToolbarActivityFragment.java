/*
 * Base fragment whose protected fields are filled by the application component in onAttach, so
 * subclasses can use them from onAttach onward but not in a constructor. Each onResume tells an
 * activity that implements OnFragmentShown that this fragment is showing. getToolbarActivity
 * returns the host activity already cast.
 */
package com.garlalio.android.expensoor.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.OnFragmentShown;
import com.garlalio.android.expensoor.activities.ToolbarActivity;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.AnalyticsHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.telbelia.sdk.java.ApiAuth;

/**
 * An older fragment shown in a toolbar screen: its fields are injected when it attaches, and the
 * host hears when it is shown.
 */
public abstract class ToolbarActivityFragment extends Fragment {
    protected ApiAuth mApiAuth;
    protected PrefUtil prefs;
    protected FilteringSettings filteringSettings;
    protected DateFormatter dateFormatter;
    protected CurrencyList currencyList;
    protected CurrencyFormatter currencyFormatter;
    protected NumberFormatter numberFormatter;
    protected UserSession userSession;
    protected AnalyticsHelper analyticsHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((App) context.getApplicationContext()).getApplicationComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the host hears again each time the fragment
        // comes back to the foreground.
        if (getActivity() instanceof OnFragmentShown) {
            ((OnFragmentShown) getActivity()).onFragmentShown(this);
        }
    }

    public ToolbarActivity getToolbarActivity() {
        // Unchecked cast: it throws ClassCastException inside any other activity, and it returns
        // null while the fragment is detached.
        return (ToolbarActivity) getActivity();
    }
}
