/*
 * Looks up one view of the MergeAccountsActivity layout by resource id and returns it from invoke.
 * The view is chosen by an index fixed at construction, so each instance supplies a single view.
 * invoke calls findViewById every time, so it returns whatever the activity's current layout
 * holds. It casts the result to the expected widget type.
 */
package app.merge.handlers;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.account.merge.mvp.MergeAccountsActivity;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import app.callbacks.ActivityBase;
import app.functions.Source;

public final class MergeAccountsViewProvider implements Source {
    /**
     * Indexes 0 to 15 each name one view; any other value, including negatives, falls to the
     * default branch and the etNewAccName EditText.
     */
    public final int viewIndex;

    public final MergeAccountsActivity activity;

    public MergeAccountsViewProvider(MergeAccountsActivity activity, int viewIndex) {
        this.viewIndex = viewIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Each cast throws ClassCastException if the view with that id has another type; an id
        // absent from the layout gives null, which the casts pass through.
        int i = viewIndex;
        ActivityBase instance = activity;
        switch(i) {
            case 0: {
                return (Button) (instance.findViewById(R.id.btnCancel));
            }
            case 1: {
                return (HarmonicaHorizontalListGroupView) (instance.findViewById(R.id.gvAccounts));
            }
            case 2: {
                return (HorizontalListView) (instance.findViewById(R.id.hlAccounts));
            }
            case 3: {
                return (RelativeLayout) (instance.findViewById(R.id.lCurrency));
            }
            case 4: {
                return (LinearLayout) (instance.findViewById(R.id.lErrorNoNetwork));
            }
            case 5: {
                return (LinearLayout) (instance.findViewById(R.id.llSummary));
            }
            case 6: {
                return (ProgressBar) (instance.findViewById(R.id.pbLoader));
            }
            case 7: {
                return (LinearLayout) (instance.findViewById(R.id.rBtnsContainer));
            }
            case 8: {
                return (RadioGroup) (instance.findViewById(R.id.radioGroup));
            }
            case 9: {
                return (TextView) (instance.findViewById(R.id.tvCurrency));
            }
            case 10: {
                return (TextView) (instance.findViewById(R.id.tvSummary));
            }
            case 11: {
                return (TextView) (instance.findViewById(R.id.tvUpdateTitle));
            }
            case 12: {
                return (TextView) (instance.findViewById(R.id.tvUpdatingFrom));
            }
            case 13: {
                return (TextView) (instance.findViewById(R.id.tvWhichTitle));
            }
            case 14: {
                // The overlay is returned as a plain View, with no narrower cast.
                return instance.findViewById(R.id.vvOverlay);
            }
            case 15: {
                return (Button) (instance.findViewById(R.id.btnMerge));
            }
            default: {
                // Reached for index 16 and for any out-of-range index, so an unexpected index
                // returns this view instead of throwing.
                return (EditText) (instance.findViewById(R.id.etNewAccName));
            }
        }
    }
}
