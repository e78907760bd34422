/*
 * Adapter for a sectioned list in which each DaySection shows one location summary as a header,
 * followed by its entry rows. Headers use the caller's row layout and show the location name and
 * absolute sum, colored by the section's negative flag. Items reuse a shared entry row binder.
 * Header and item ids come from parsing the location and entry ids as longs, which the stable ids
 * depend on.
 */
package app.callback2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.adapter2.StateAdapter;
import app.callbacks.CallbackDispatcher;
import app.dispatch.StringUtils;
import app.entries3.EntryRowBuilder;
import app.entries3.EntryViewHolder;
import app.listeners.SessionManager;
import app.location.LocationSummary;
import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;

import callbacks.OnTextResultListener;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.List;

import recycler.ListItemHolder;

/**
 * Displays a timeline with nested header view
 */
public final class TimelineAdapter extends StateAdapter<ListItemHolder> {

	public final boolean expensesOnly;
	public final int rowLayoutRes;
	public final MoneyFormatter amountFormatter;
	public final DateFormats dateFormatter;
	public final SessionManager settings;
	public final Context context;

	public OnTextResultListener detailsListener;
	public CallbackDispatcher clickHost;
	/**
	 * Holds DaySection objects; every getter casts to that type, and each section's entries must
	 * be EntryRowBuilder rows.
	 */
	public List sections = new ArrayList<>();


	public TimelineAdapter(FragmentActivity activity, boolean expensesOnly, int rowLayoutRes) {
		this.context = activity;
		this.expensesOnly = expensesOnly;
		this.rowLayoutRes = rowLayoutRes;
		this.amountFormatter = ((App) activity.getApplicationContext()).getComponent().moneyFormatter();
		this.dateFormatter = ((App) activity.getApplicationContext()).getComponent().dateFormats();
		this.settings = ((App) activity.getApplicationContext()).getComponent().sessionManager();
		// Stable ids rely on getSectionHeaderId and getSectionItemId, which throw
		// NumberFormatException if an id is not a decimal number.
		this.setHasStableIds(true);
	}


	@Override
	public int getSectionTotal() {
		return sections.size();
	}

	@Override
	public int getSectionCount(int section) {
		return ((DaySection) sections.get(section)).entries.size();
	}


	@Override
	public int getSectionItemViewType(int section, int item) {
		return 0;
	}

	@Override
	public int getSectionHeaderViewType(int section) {
		return 0;
	}

	@Override
	public long getSectionHeaderId(int section) {
		return Long.parseLong(((DaySection) sections.get(section)).header.locationId);
	}

	@Override
	public long getSectionItemId(int section, int position) {
		return Long.parseLong(((EntryRowBuilder) ((DaySection) sections.get(section)).entries.get(position)).entryId);
	}

	@Override
	public ListItemHolder createSectionHolder(ViewGroup parent, int viewType) {
		// Despite its name, this builds the entry rows inside a section, always from the timeline
		// row layout.
		View view = StringUtils.inflateLayout(parent, R.layout.entries_timeline_row, parent, false);

		return new EntryViewHolder(view);
	}


	@Override
	public ListItemHolder createHeaderHolder(ViewGroup parent, int viewType) {
		// Headers use the layout passed to the constructor, which must contain tvTitle and
		// tvSumAmount.
		View view = LayoutInflater.from(parent.getContext()).inflate(rowLayoutRes, parent, false);

		EntryRowHolder holder = new EntryRowHolder(view);

		holder.titleView = view.findViewById(R.id.tvTitle);
		holder.amountView = view.findViewById(R.id.tvSumAmount);

		return holder;
	}

	@Override
	public void bindSectionHeader(ListItemHolder viewHolder, int section, int position) {
		EntryRowHolder holder = (EntryRowHolder) viewHolder;
		LocationSummary header = ((DaySection) sections.get(section)).header;

		holder.titleView.setText(header.locationName);

		// The absolute value is shown, so the sign is conveyed only by the text color set below.
		holder.amountView.setText(
				amountFormatter.formatCurrency(
						header.sumAmount.abs(),
						settings.createDataSet().name,
						-1)
		);

		// Both branches set the color because recycled holders would otherwise keep the color of
		// the last section they showed.
		if (((DaySection) sections.get(section)).negative) {
			int color = context.getResources().getColor(R.color.telbelia_red);
			holder.titleView.setTextColor(color);
			holder.amountView.setTextColor(color);
		} else {
			int color = context.getResources().getColor(R.color.drawer_header_icon);
			holder.titleView.setTextColor(color);
			holder.amountView.setTextColor(color);
		}

		if (clickHost != null) {
			// The section index is passed as the position, and kind 0 makes ClickHandler call
			// selectItem on the fragment.
			viewHolder.itemView.setOnClickListener(new ClickHandler(section, 0, this));
		}
	}


	@Override
	public void bindSectionItem(ListItemHolder viewHolder, int section, int position, int relativePosition) {
		EntryViewHolder holder = (EntryViewHolder) viewHolder;
		EntryRowBuilder row = (EntryRowBuilder) ((DaySection) sections.get(section)).entries.get(position);
		// Tells the shared binder whether this row ends its section.
		boolean lastRowInSection = ((DaySection) sections.get(section)).entries.size() - 1 == position;

		EntryViewHolder.bindEntry(row, this.detailsListener, holder, this.context, false, dateFormatter, lastRowInSection);
	}

	@Override
	public boolean bindSectionPayload(ListItemHolder viewHolder, int section, int position, int relativePosition, boolean payload) {
		EntryRowHolder holder = (EntryRowHolder) viewHolder;

		// Returns false only when the adapter shows expenses only and the section is negative; the
		// payload argument is not read.
		return
				!expensesOnly || !((DaySection) sections.get(section)).negative;
	}
}
