/*
 * A row holder for a reminder list. It caches the label and value text views and keeps the
 * ValueBox whose value ClickActionListener reads as the owning ReminderListFragment.
 */
package app.entries3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;




public final class ReminderViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView titleView;
    public final TextView valueView;
    public final ValueBox callback;
    public ReminderViewHolder(View itemView, ValueBox callback) {
        super(itemView);
        this.root = itemView;
        this.titleView = (TextView) itemView.findViewById(R.id.tvReminderLabel);
        this.valueView = (TextView) itemView.findViewById(R.id.tvReminderValue);
        this.callback = callback;
    }
}
