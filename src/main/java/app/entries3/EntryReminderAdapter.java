/*
 * Lists an entry's reminders as rows, and adds one extra row reading "never" while there are fewer
 * than five reminders. Each row title is an ordinal string picked by position. Its value text is
 * built from the reminder's period, count and time of day through getReminderText and the app's
 * date formatter. computeReminderTime separately turns a reminder into a concrete time relative to
 * today. The items list must be assigned before the list asks for its count.
 */
package app.entries3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import java.util.List;

import app.pdf.DateFormats;
import app.pdf.TimeCache;
import app.planning.store.PlanningEntry;
import app.planning.store.Period;

import app.time.DateValue;

public final class EntryReminderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Ordinal words from a string-array resource, indexed by row position to title each row, so it
     * needs an entry for every position shown.
     */
    public final String[] ordinals;
    public final LayoutInflater inflater;
    public final ValueBox listener;
    /**
     * Reminder entries, cast to PlanningEntry when bound. The constructor does not set this list,
     * so it must be assigned before getItemCount runs, because a null list throws there.
     */
    public List items;
    public final DateFormats formatter;

    public EntryReminderAdapter(FragmentActivity context, ValueBox reminderListener) {
        this.context = context;
        formatter = ((App) context.getApplicationContext()).appComponent.dateFormats();
        listener = reminderListener;
        inflater = LayoutInflater.from(context);
        ordinals = context.getResources().getStringArray(R.array.entry_reminders_ordinals);
    }

    /**
     * Anchors the result on today at the reminder's time of day, then shifts it by the entry's
     * number according to its period. For WEEK and YEAR the value becomes a date-time, is moved
     * back by number weeks or years, and is stored again from its milliseconds; a number of 0
     * skips the shift. Example: a WEEK reminder with number 2 at 09:30 yields the day 14 days
     * before today at 09:30. A period the switch does not match keeps today's date at that time.
     */
    public static app.time.DateTimeValue computeReminderTime(PlanningEntry planningEntry) {
        DateValue timestamp = TimeCache.parseTime(planningEntry.time);
        app.time.DateTimeValue computed = new DateValue();

        // take the time of day of the entry's reminder time and apply it to the current date
        computed = computed.u(timestamp.getHourOfDay(), timestamp.getMinuteOfHour(), timestamp.getSecondOfMinute(), timestamp.getMillisOfSecond());

        switch (planningEntry.period) {
            case DAY:
                computed = computed.n(planningEntry.number);
                break;

            case WEEK:
                if (planningEntry.number != 0) {
                    computed = computed.t(computed.toDateTime().minusWeeks(planningEntry.number).getMillis());
                }
                break;

            case MONTH:
                computed = computed.o(planningEntry.number);
                break;
            case YEAR:

                if (planningEntry.number != 0) {
                    computed = computed.t(computed.toDateTime().minusYears(planningEntry.number).getMillis());
                }
                break;
        }

        return computed;
    }

    @Override
    public final int getItemCount() {
        // Example: no reminders give 1 row (the "never" row), three give 4 rows, and five give 5
        // rows with no extra row.
        if (items.isEmpty()) {
            return 1;
        } else {
            if (items.size() == 5) {
                // a maximum of 5 reminders
                return 5;
            } else {
                // 1 item for the next, empty reminder row
                return items.size() + 1;
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        // Ids follow the position, so a row's id changes whenever reminders before it are removed
        // or inserted.
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View row = this.inflater.inflate(R.layout.entry_reminders_row, viewGroup, false);
        // Every row uses the same layout, and each holder is handed the shared listener.
        return new ReminderViewHolder(row, this.listener);
    }

    /**
     * Returns the same-day string when number is 0; otherwise picks a plural resource by period,
     * and the flag selects the start-of-sentence variant. getQuantityString receives number twice:
     * once to choose the plural form and once as the format argument. So a DAY count of 3 fills
     * the days-before plural with 3.
     */
    public static String getReminderText(Context context, Period period, int number, boolean atStartOfSentence) {
        if (number == 0) {

            return context.getResources().getString(atStartOfSentence
                    ? R.string.entry_add_edit_reminder_same_day_start_sentence
                    : R.string.entry_add_edit_reminder_same_day);
        } else {

            final int resId;
            switch (period) {
                case DAY:
                    resId = atStartOfSentence
                            ? R.plurals.reminder_days_before_start_sentence
                            : R.plurals.reminder_days_before;
                    break;

                case WEEK:
                    resId = atStartOfSentence
                            ? R.plurals.reminder_weeks_before_start_sentence
                            : R.plurals.reminder_weeks_before;
                    break;

                case MONTH:
                    resId = atStartOfSentence
                            ? R.plurals.reminder_months_before_start_sentence
                            : R.plurals.reminder_months_before;
                    break;

                case YEAR:
                    resId = atStartOfSentence
                            ? R.plurals.reminder_years_before_start_sentence
                            : R.plurals.reminder_years_before;
                    break;

                default:
                    // unknown period
                    resId = atStartOfSentence
                            ? R.plurals.reminder_days_before_start_sentence
                            : R.plurals.reminder_days_before;
                    break;
            }

            return context.getResources().getQuantityString(resId, number, number);
        }
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReminderViewHolder reminderViewHolder = (ReminderViewHolder) viewHolder;
        // Every row, filled or not, takes the ordinal for its position as its title.
        reminderViewHolder.titleView.setText(this.context.getResources().getString(
                R.string.entry_add_edit_reminder_position, this.ordinals[position]));

        String valueText;
        // Positions past the last reminder are the trailing placeholder row and show the "never"
        // text.
        if (this.items.size() > position) {
            PlanningEntry entry = (PlanningEntry) this.items.get(position);
            Period period = entry.period;
            int number = entry.number;
            // The value text joins the mid-sentence relative wording with the reminder's time of
            // day, formatted by the app's date formatter.
            String itemText = getReminderText(this.context, period, number, false);
            DateValue atDate = TimeCache.parseTime(entry.time);

            valueText = this.context.getResources().getString(
                    R.string.entry_add_edit_reminder_at_hour,
                    itemText,
                    formatter.formatTime(this.context, atDate));
        } else {
            valueText = this.context.getResources().getString(R.string.entry_add_edit_reminder_never);
        }
        reminderViewHolder.valueView.setText(valueText);
        // A new listener is attached on each bind, replacing any left over from the holder's
        // previous row.
        reminderViewHolder.root.setOnClickListener(new ClickActionListener(reminderViewHolder, 0));
    }
}
