/*
 * Turns a time span into the label shown in the filter banner and the time-span pages. Preset
 * spans map to fixed string resources. Any other span is written as its start and end dates joined
 * by a dash.
 */
package app.formatting;

import android.content.Context;

import com.garlalio.android.expensoor.R;

import app.pdf.DateFormats;
import app.timespan.PresetTimeSpan;
import app.timespan.TimeSpan;

/** Texts of the filter banner and the time-span pages. */
public final class AmountFormatter {
    /**
     * Only static helpers; never instantiated.
     */
    private AmountFormatter() {
    }

    /** The name of a preset span, or its start and end dates for any other span. */
    public static String formatTimespan(Context context, TimeSpan timespan) {
        // Only presets get a name. A custom or any other TimeSpan skips the switch and falls
        // through to the date range below.
        if (timespan instanceof PresetTimeSpan) {
            switch (((PresetTimeSpan) timespan).type) {
                case LAST_2_MONTHS:
                    return context.getString(R.string.filter_timespan_presets_2_months);
                case LAST_3_MONTHS:
                    return context.getString(R.string.filter_timespan_presets_3_months);
                case LAST_6_MONTHS:
                    return context.getString(R.string.filter_timespan_presets_6_months);
                case LAST_YEAR:
                    return context.getString(R.string.filter_timespan_presets_last_year);
                case LAST_30_DAYS:
                    return context.getString(R.string.filter_timespan_presets_last_30_days);
                case LAST_90_DAYS:
                    return context.getString(R.string.filter_timespan_presets_last_90_days);
                case LAST_180_DAYS:
                    return context.getString(R.string.filter_timespan_presets_last_180_days);
                case LAST_365_DAYS:
                    return context.getString(R.string.filter_timespan_presets_last_365_days);
                // Any preset type without its own case above gets the all-time label, so a new
                // type shows as all time until a case is added here.
                default:
                    return context.getString(R.string.filter_timespan_presets_all_time);
            }
        }
        // Both ends go through the same smart date format, so a custom span reads as "<start> -
        // <end>".
        return DateFormats.formatSmartDate(context, timespan.getStart(), false) + " - "
                + DateFormats.formatSmartDate(context, timespan.getEnd(), false);
    }
}
