/*
 * Serves one of two row kinds, and the constructor used fixes which. The FragmentActivity and
 * Delegate constructor shows e-mail strings, while the Context and VenueSelectionListener one
 * shows venues. callback holds whichever listener was given and is cast back to that type in
 * onCreateViewHolder. Each row's item id is its position.
 */
package export.ui;

import app.oblanex.Delegate;
import app.entries3.ClickActionListener;
import app.entrylocation.VenueSelectionListener;
import app.location.picker.LocationViewHolder;
import ui.Venue;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class ExportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * In e-mail mode this stays unset until setEmails is called, so setEmails must come before the
     * first count or bind. In venue mode it starts as an empty list.
     */
    public List<?> items;
    public final LayoutInflater inflater;
    public final Object callback;
    // 0 = e-mail rows, 1 = location rows
    public final int mode;

    public ExportListAdapter(FragmentActivity activity, Delegate delegate) {
        this.mode = 0;
        this.callback = delegate;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (mode) {
            case 0:
                EmailViewHolder emailViewHolder = (EmailViewHolder)viewHolder;
                CharSequence string = (CharSequence)this.items.get(position);
                emailViewHolder.emailText.setText(string);
                // Both listeners get the same holder. Code 0 handles a click on the row and code 1
                // handles the remove button.
                emailViewHolder.itemView.setOnClickListener(new ExportRowClickListener(emailViewHolder, 0));
                emailViewHolder.removeButton.setOnClickListener(new ExportRowClickListener(emailViewHolder, 1));
                return;
            default:
                LocationViewHolder viewHolder2 = (LocationViewHolder)viewHolder;
                String name = ((Venue)this.items.get(position)).name;
                String address = ((Venue)this.items.get(position)).address;
                viewHolder2.nameText.setText(name);
                viewHolder2.addressText.setText(address);
                // 8 is View.GONE and 0 is View.VISIBLE, so a null or empty name or address hides
                // its line. For example, a venue with a name but no address shows one line.
                viewHolder2.nameText.setVisibility(TextUtils.isEmpty(name) ? 8 : 0);
                viewHolder2.addressText.setVisibility(TextUtils.isEmpty(address) ? 8 : 0);
                // The whole row uses a ClickActionListener with code 7.
                viewHolder2.itemView.setOnClickListener(new ClickActionListener(viewHolder2, 7));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (mode) {
            case 0:
                return new EmailViewHolder(this.inflater.inflate(R.layout.export_email_row, viewGroup, false), (Delegate)this.callback);
            default:
                View view = this.inflater.inflate(R.layout.list_view_row_locations, viewGroup, false);
                VenueSelectionListener listener = (VenueSelectionListener)this.callback;
                LocationViewHolder holder = new LocationViewHolder(view);
                // The text fields and the listener are set on the holder after construction,
                // before it is returned.
                holder.nameText = (TextView)view.findViewById(R.id.tvTitle);
                holder.addressText = (TextView)view.findViewById(R.id.tvDescription);
                holder.item = listener;
                return holder;
        }
    }

    /** The e-mail rows to show. */
    public final void setEmails(List<String> emails) {
        // The list is stored as given, so later changes to it show once the adapter is notified.
        this.items = emails;
    }

    public ExportListAdapter(Context context, VenueSelectionListener listener) {
        // Starting with an empty list makes getItemCount return 0 before any venues are supplied.
        this.mode = 1;
        this.items = new ArrayList();
        this.callback = listener;
        this.inflater = LayoutInflater.from(context);
    }
}
