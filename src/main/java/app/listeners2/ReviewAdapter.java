/*
 * Adapter delegate that draws each Review in a list as a review card. Binding looks the review up
 * as a local entry record. When the record is found, the app component fills the card at once.
 * Otherwise the card shows a progress bar and a full sync of that one entry is scheduled, and its
 * completion task binds the card later. The adapter also keeps the mode chosen by the card's
 * buttons and gives listeners the entry behind the first visible row.
 */
package app.listeners2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SessionManager;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.telbelia.api.rest.model.Review;

import app.databinding.FormBaseBinding;

import app.dispatch.StringUtils;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;

import entry.EntryMode;
import entry.EntrySplitManager;

import adapter.holders.BaseViewHolder;

import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;

import app.playservices.AppComponent;

import adapter.delegates.AdapterDelegate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ui.EntryRecord;

public final class ReviewAdapter implements AdapterDelegate {
    /**
     * These are the rows read by getCurrentEntry, which casts each element to EntrySplitManager.
     */
    public final ArrayList items = new ArrayList();
    public final HashSet selectedIds = new HashSet();
    public final FragmentActivity fragmentManager;
    public final AppComponent controller;
    public final RecyclerView recyclerView;
    public final MoneyFormatter formatter;
    public final DateFormats amountFormatter;
    public final SessionManager resourceProvider;
    /**
     * Set to TRANSFER or SPLIT by the card's two mode buttons.
     */
    public EntryMode mode = EntryMode.TRANSFER;

    public ReviewAdapter(FragmentActivity fragmentManager, AppComponent controller,
            RecyclerView recyclerView, MoneyFormatter formatter,
            DateFormats amountFormatter, SessionManager resourceProvider) {
        this.fragmentManager = fragmentManager;
        this.controller = controller;
        this.recyclerView = recyclerView;
        this.formatter = formatter;
        this.amountFormatter = amountFormatter;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public final boolean isForViewType(int position, Object obj) {
        List list = (List) obj;
        // The size check makes positions past the end report false instead of throwing.
        return position < list.size() && (list.get(position) instanceof Review);
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
        return new ReviewViewHolder(this,
                (FormBaseBinding) DataBindingUtil.inflate(
                        LayoutInflater.from(viewGroup.getContext()),
                        R.layout.adapter_item_entry_review, viewGroup, false));
    }

    @Override
    public final void bindViewHolder(Object obj, int position, BaseViewHolder viewHolder) {
        // Full and payload binds share one path, so a payload bind redraws the whole card.
        bindReview((List) obj, position, viewHolder, null);
    }

    @Override
    public final void bindViewHolderWithPayloads(Object obj, int position, BaseViewHolder viewHolder, List payloads) {
        bindReview((List) obj, position, viewHolder, payloads);
    }

    public final EntrySplitManager getCurrentEntry() {
        // Needs a LinearLayoutManager. When no row is visible the position is -1 and the first
        // item is used, so the items list must not be empty.
        int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstVisible >= 0) {
            return (EntrySplitManager) items.get(firstVisible);
        }
        return (EntrySplitManager) items.get(0);
    }

    public final void bindReview(List list, int position, BaseViewHolder viewHolder, List payloads) {
        // The holder is kept out of recycling, so a fetch still running when it scrolls away
        // cannot fill a card that was reused for another review.
        viewHolder.setIsRecyclable(false);
        ReviewViewHolder reviewViewHolder = (ReviewViewHolder) viewHolder;
        FormBaseBinding binding = reviewViewHolder.binding;
        Review review = (Review) list.get(position);
        Context context = viewHolder.itemView.getContext();
        // The context is stored before either branch because the component's bind, the scheduled
        // fetch and its completion task all read appContext.
        this.controller.appContext = context;
        EntryRecord entryRecord = (EntryRecord) new EntryRecord(context).findByEntityId(review.getId());
        if (entryRecord != null) {
            this.controller.bindReview(entryRecord, review, reviewViewHolder);
        } else {
            binding.topLayout.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
            // With no local record, the card's content is hidden behind a progress bar and one
            // list-item GET with full sync is queued for this review's id.
            Action.SyncParams params = new Action.SyncParams();
            params.setId(review.getId());
            params.setFullSync(true);
            Class<EntriesResource> entriesResource = EntriesResource.class;
            ArrayList opList = new ArrayList();
            StringUtils.addAction(entriesResource, SyncOperation.GET_LIST_ITEM, params, opList);
            SyncScheduler.schedule(this.controller.appContext, opList,
                    new ReviewMatchLoadTask(this.controller, review.getId(), review, reviewViewHolder));
        }
    }
}
