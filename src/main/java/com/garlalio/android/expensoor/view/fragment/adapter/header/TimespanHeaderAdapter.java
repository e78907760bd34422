/*
 * Produces header text for the current timespan, from its extended lower limit to its upper limit,
 * each formatted by Sumup for the timeline and joined with a dash.
 */
package com.garlalio.android.expensoor.view.fragment.adapter.header;

import android.content.Context;

import com.garlalio.android.expensoor.model.Timespan;
import com.garlalio.android.expensoor.view.Sumup;

public class TimespanHeaderAdapter extends HeaderAdapter {

    public TimespanHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public String getText() {
        // A new Timespan is built from the context on each call rather than kept in a field.
        Timespan timespan = new Timespan(getContext());
        return Sumup.getFormattedTimeForTimeline(timespan.getExtendedLimitFrom(), getContext()) + " - " + Sumup.getFormattedTimeForTimeline(timespan.getLimitTo(), getContext());
    }
}
