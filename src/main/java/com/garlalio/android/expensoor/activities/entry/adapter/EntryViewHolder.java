package com.garlalio.android.expensoor.activities.entry.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import app.entries3.EntryRowBuilder;
import app.entries3.EntryRowData;
import callbacks.OnTextResultListener;

/** One entry row of the expandable lists (older names of app.entries3's entry row, its data and its query). */
public class EntryViewHolder extends RecyclerView.ViewHolder {
    private final app.entries3.EntryViewHolder holder;

    public EntryViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.entries_timeline_row, parent, false));
        holder = new app.entries3.EntryViewHolder(itemView);
    }

    /** Shows the entry; a tap on it reports the entry's id. */
    public void bind(EntryViewData data, OnTextResultListener onClick, boolean withPrefix, boolean showBottomShade) {
        Context context = holder.itemView.getContext();
        app.entries3.EntryViewHolder.bindEntry(data.rowBuilder, onClick, holder, context, withPrefix,
                ((App) context.getApplicationContext()).appComponent.getDateFormats(), showBottomShade);
    }

    /** The entries the query selects, with their account, category and tag names. */
    public static List<EntryViewModel> findViewModels(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder, Uri uri) {
        List<EntryViewModel> models = new ArrayList<>();
        for (EntryRowData data : app.entries3.EntryViewHolder.queryEntries(context, uri, selection, sortOrder, projection, selectionArgs)) {
            models.add(new EntryViewModel(data));
        }
        return models;
    }

    /** An entry as read from the database. */
    public static class EntryViewModel {
        private final EntryRowData data;

        public EntryViewModel(EntryRowData data) {
            this.data = data;
        }

        public EntryRowData getData() {
            return data;
        }
    }

    /** The display texts of one entry; prepare() fills them. withPrefix leads the row with the date. */
    public static class EntryViewData {
        private final EntryRowBuilder rowBuilder;

        public EntryViewData(EntryViewModel viewModel, boolean withPrefix) {
            rowBuilder = new EntryRowBuilder(viewModel.getData(), withPrefix);
        }

        public void prepare(Context context, DateFormatter dateFormatter, CurrencyFormatter currencyFormatter) {
            rowBuilder.populate(context, ((App) context.getApplicationContext()).appComponent.getDateFormats(), currencyFormatter.getMoneyFormatter());
        }

        public String getId() {
            return rowBuilder.data.id;
        }
    }
}
