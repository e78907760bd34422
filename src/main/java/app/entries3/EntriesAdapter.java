/*
 * Drives the outer entries list, where each element of items is a section with one summary header
 * and children that are each a nested RecyclerView. Each nested list hosts its own inner adapter
 * fed with one child item: a CategoryListAdapter or DateAdapter with sticky headers, or an
 * EntriesTimelineAdapter. kind selects the category layout when it is 0 and the date-group layout
 * for any other value, in the create, bind and view-type methods alike. Because showFooter is
 * fixed true, one extra footer section always follows the last item, with no children, id -10 and
 * header view type 1. View types are translated through ErrorCodeMapper before they choose a
 * branch, so the create and bind methods must use the same translation.
 */
package app.entries3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;

import app.adapter2.StateAdapter;
import recycler.animation.ChangeAnimator;
import callbacks.OnTextResultListener;
import callbacks.OnValuesChangedListener;
import app.maps.internal.CoroutineUtils;
import app.util.ErrorCodeMapper;
import app.pdf.ViewUtils;
import app.ui.extras.TypedHelper;
import resources.ResourceLoader;
import sections.SectionHelper;
import stickyheaders.StickyHeaderAdapter;
import stickyheaders.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.Collections;

import app.animators.BaseItemAnimator;

public final class EntriesAdapter extends StateAdapter {
    public final Context context;
    /**
     * Cast to TypedHelper whenever a nested adapter is created, so it must be null or a
     * TypedHelper; anything else throws at createSectionHolder.
     */
    public OnTextResultListener dataSource;
    /**
     * Placed on the footer thumbnail at every footer bind, and a null value clears the image.
     */
    public Drawable placeholderDrawable;
    /**
     * The outer sticky-header decoration. SectionHelper.isSectionStart queries it to choose header
     * colors, dividers and padding.
     */
    public final StickyHeaderDecoration selection;
    /**
     * 0 selects the category layout, and any other value selects the date-group layout.
     */
    public final int kind;
    /**
     * Final and true, so every footer check below always includes the extra section.
     */
    public final boolean showFooter = true;
    /**
     * Controls whether the footer thumbnail is shown and faded in on bind.
     */
    public boolean footerVisible = false;
    /**
     * Told about each non-footer payload bind; while it is null, nothing is reported.
     */
    public OnValuesChangedListener listener;
    /**
     * Every element is cast to ItemSource, to IdGroupItems when kind 0 binds headers, and to
     * GroupedTimelineItems otherwise, so its contents must pass the casts of this adapter's kind.
     */
    public ArrayList items = new ArrayList();

    public EntriesAdapter(FragmentActivity activity, StickyHeaderDecoration stickyHeaderDecoration, int i) {
        this.kind = i;
        context = activity;
        selection = stickyHeaderDecoration;
        // Stable ids come from ItemSource.getId for headers and TimelineItem.getId for children.
        setHasStableIds(true);
    }

    @Override
    public final int getSectionItemViewType(int i, int i2) {
        // For kind 0, an AmountTimelineItem child gets type 0 and any other child gets type 1. For
        // other kinds, an EntryTimelineItem child gets type 0 and anything else gets type 1. The
        // type then reaches createSectionHolder and bindSectionItem.
        switch (this.kind) {
            case 0:
                break;
            default:
                if (!(((ItemSource) this.items.get(i)).getItems().get(i2) instanceof EntryTimelineItem)) {
                    return 1;
                }
                return 0;
        }
        return !(((ItemSource) this.items.get(i)).getItems().get(i2) instanceof AmountTimelineItem) ? 1 : 0;
    }

    @Override
    public final int getSectionTotal() {
        // With 3 items this returns 4, and section 3 is the footer.
        return this.items.size() + (this.showFooter ? 1 : 0);
    }

    @Override
    public final long getSectionHeaderId(int i) {
        // the footer section gets a fixed id
        if (this.showFooter && i == this.items.size()) {
            // -10 must not equal any ItemSource.getId, or stable ids would collide.
            return -10L;
        }
        return ((ItemSource) this.items.get(i)).getId();
    }

    @Override
    public final int getSectionHeaderViewType(int i) {
        // The footer header gets type 1, and every other header gets type 0.
        return (!this.showFooter || this.items.size() != i) ? 0 : 1;
    }

    @Override
    public final void bindSectionHeader(RecyclerView.ViewHolder viewHolder, int i, int i2) {
        String localize;
        BaseImageViewHolder holder = (BaseImageViewHolder) viewHolder;
        // i2 is the header view type, looked up in the typesFor(2) array; branch 1 binds the
        // footer holder.
        switch (ErrorCodeMapper.typeOf(ErrorCodeMapper.typesFor(2)[i2])) {
            case 0:
                switch (kind) {
                    case 0: {
                        CategorySummaryViewHolder summaryViewHolder = (CategorySummaryViewHolder) holder;
                        int color;
                        String str = ((IdGroupItems) items.get(i)).name;
                        localize = ((IdGroupItems) items.get(i)).label;

                        // The name is localized, and the label is shown exactly as stored.
                        summaryViewHolder.categoryText.setText(ResourceLoader.localize(str));
                        summaryViewHolder.amountSumText.setText(localize);

                        // icon depends on whether the item carries an id
                        int icon = ((IdGroupItems) items.get(i)).idText == null ? 2131231324 : 2131231287;
                        Context context = this.context;
                        Drawable drawable = context.getDrawable(icon);
                        summaryViewHolder.iconView.setImageDrawable(drawable);

                        StickyHeaderDecoration some = this.selection;
                        // Whether this section and the one above it start a sticky section; for
                        // section 0 the index -1 is passed through unchanged.
                        boolean sectionStart = SectionHelper.isSectionStart(some, i);
                        boolean sectionStart2 = SectionHelper.isSectionStart(some, i - 1);

                        // In day mode a section start gets the lightest color; in night mode both
                        // cases use the same dark color.
                        if (sectionStart) {
                            final int finalColor;
                            if (ViewUtils.isNightMode(context)) {
                                finalColor = R.color.telbelia_dark_mode_black_2;
                            } else {
                                finalColor = R.color.lightest;
                            }
                            color = context.getColor(finalColor);
                        } else {
                            final int finalColor;
                            if (ViewUtils.isNightMode(context)) {
                                finalColor = R.color.telbelia_dark_mode_black_2;
                            } else {
                                finalColor = R.color.light;
                            }
                            color = context.getColor(finalColor);
                        }

                        // The divider is visible only when the section above is a sticky section
                        // start.
                        float dividerAlpha = sectionStart2 ? 1.0f : 0.0f;
                        summaryViewHolder.itemView.setBackgroundColor(color);
                        summaryViewHolder.dividerView.setAlpha(dividerAlpha);
                        break;
                    }
                    default: {
                        GroupHeaderHolder groupHeaderHolder = (GroupHeaderHolder) holder;
                        Context applicationContext = groupHeaderHolder.itemView.getContext();
                        // getEntryAt casts the item, so for kind other than 0 every item must be a
                        // GroupedTimelineItems.
                        GroupedTimelineItems groupedTimelineItems = getEntryAt(i);
                        final String str = groupedTimelineItems.subtitle;
                        localize = groupedTimelineItems.title;
                        groupHeaderHolder.dateText.setText(localize);
                        groupHeaderHolder.amountSumText.setText(str);

                        // A header whose holder is collapsed skips all styling below, so it keeps
                        // the colors, dividers and padding from its previous bind.
                        if (!groupHeaderHolder.collapsed) {
                            StickyHeaderDecoration selectionManager = selection;
                            boolean isSectionStart = SectionHelper.isSectionStart(selectionManager, i);
                            boolean sectionStart2 = SectionHelper.isSectionStart(selectionManager, i - 1);

                            int color;
                            // The i < 0 check short-circuits before getEntryAt. An expanded group
                            // uses lightest or light (dark_mode_black at night), and a collapsed
                            // group uses the creamy colors (dark_mode_black_2 at night).
                            if (i < 0 || !getEntryAt(i).collapsed) {
                                if (isSectionStart) {
                                    final int finalColor;
                                    if (ViewUtils.isNightMode(applicationContext)) {
                                        finalColor = R.color.telbelia_dark_mode_black;
                                    } else {
                                        finalColor = R.color.lightest;
                                    }
                                    color = applicationContext.getColor(finalColor);
                                } else {
                                    final int finalColor2;
                                    if (ViewUtils.isNightMode(applicationContext)) {
                                        finalColor2 = R.color.telbelia_dark_mode_black;
                                    } else {
                                        finalColor2 = R.color.light;
                                    }
                                    color = applicationContext.getColor(finalColor2);
                                }
                            } else {
                                if (isSectionStart) {
                                    final int finalColor;
                                    if (ViewUtils.isNightMode(applicationContext)) {
                                        finalColor = R.color.telbelia_dark_mode_black_2;
                                    } else {
                                        finalColor = R.color.telbelia_bg_creamy_dark_anim;
                                    }
                                    color = applicationContext.getColor(finalColor);
                                } else {
                                    final int finalColor2;
                                    if (ViewUtils.isNightMode(applicationContext)) {
                                        finalColor2 = R.color.telbelia_dark_mode_black_2;
                                    } else {
                                        finalColor2 = R.color.telbelia_bg_creamy_dark;
                                    }
                                    color = applicationContext.getColor(finalColor2);
                                }
                            }

                            // The top divider shows only when the group above is collapsed, this
                            // header starts a sticky section and the one above does not. For
                            // example, at i = 2 with group 1 collapsed, start(2) true and start(1)
                            // false, the alpha is 1.
                            float alpha = (i <= 0 || !getEntryAt(i - 1).collapsed || !isSectionStart || sectionStart2) ? 0.0f : 1.0f;

                            // A sticky section start gets the large top padding in pixels, and any
                            // other header gets 0.
                            int dimension = isSectionStart ? applicationContext.getResources().getDimensionPixelSize(R.dimen.group_top_padding_large) : 0;
                            float dimension2 = !sectionStart2 ? 0.0f : 1.0f;

                            groupHeaderHolder.itemView.setBackgroundColor(color);
                            groupHeaderHolder.dividerTop.setAlpha(alpha);
                            groupHeaderHolder.dividerShadow.setAlpha(dimension2);
                            groupHeaderHolder.container.setPadding(0, dimension, 0, 0);
                        }
                    }
                }

                return;
            case 1:
                ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
                int isVisible0 = 8;
                if (this.footerVisible) {
                    // Fades the thumbnail's alpha from 0 to 1 with the timing values given, then
                    // makes it visible.
                    CoroutineUtils.animateAlpha(thumbnailViewHolder.thumbnail, 0.0f, 1.0f, 200L, 1000L, null, null);
                    thumbnailViewHolder.thumbnail.setVisibility(0);
                } else {
                    thumbnailViewHolder.thumbnail.setVisibility(8);
                }
                ImageView thumbnail = thumbnailViewHolder.thumbnail;
                if (this.footerVisible) {
                    isVisible0 = 0;
                }
                // Writes the same visibility again, VISIBLE (0) when footerVisible is set and GONE
                // (8) otherwise.
                thumbnail.setVisibility(isVisible0);
                thumbnailViewHolder.thumbnail.setImageDrawable(this.placeholderDrawable);

                // The overlay shows only when the last real section starts a sticky section.
                float alpha = SectionHelper.isSectionStart(selection, i - 1) ? 1.0f : 0.0f;
                thumbnailViewHolder.overlay.setAlpha(alpha);
        }
    }

    @Override
    public final boolean bindSectionPayload(RecyclerView.ViewHolder viewHolder, int i, int i2, int i3, boolean z) {
        BaseImageViewHolder holder = (BaseImageViewHolder) viewHolder;
        boolean canToggle = true;
        // The footer cannot toggle: the method returns false and does not notify the listener.
        if (this.showFooter && i == this.items.size()) {
            canToggle = false;
        }
        if (canToggle && this.listener != null) {
            // Passes the section index, the incoming flag and the holder's current adapter
            // position.
            this.listener.onValuesChanged(i, z, holder.getAdapterPosition());
        }
        return canToggle;
    }

    @Override
    public final void bindSectionItem(RecyclerView.ViewHolder viewHolder, int i, int i2, int i3) {
        // For kind 0 the holder must be a ChildAdapterViewHolder, and otherwise a
        // NestedListHolder. This matches what createSectionHolder builds for the same kind.
        switch (kind) {
            case 0: {
                ChildAdapterViewHolder holder = (ChildAdapterViewHolder) viewHolder;
                RecyclerView recyclerView = (RecyclerView) holder.itemView;
                switch (ErrorCodeMapper.typeOf(ErrorCodeMapper.typesFor(2)[i3])) {
                    case 0:
                        // The inner adapter comes from the holder, because the RecyclerView's own
                        // adapter is the sticky-header wrapper.
                        CategoryListAdapter categoryListAdapter = (CategoryListAdapter) holder.adapter;
                        // The nested list gets a one-element list holding just this child, then
                        // redraws completely.
                        categoryListAdapter.groups = Collections.singletonList((AmountTimelineItem) ((ItemSource) items.get(i)).getItems().get(i2));
                        categoryListAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // Here the RecyclerView's adapter can be cast directly, because the
                        // timeline adapter is set on it unwrapped.
                        EntriesTimelineAdapter timelineAdapter = (EntriesTimelineAdapter) recyclerView.getAdapter();
                        // Takes the children list of the StringIdItem for this row.
                        timelineAdapter.entries = ((StringIdItem) ((ItemSource) items.get(i)).getItems().get(i2)).children;
                        timelineAdapter.notifyDataSetChanged();
                }
                break;
            }
            default: {
                NestedListHolder holder = (NestedListHolder) viewHolder;
                RecyclerView recyclerView2 = (RecyclerView) holder.itemView;
                switch (ErrorCodeMapper.typeOf(ErrorCodeMapper.typesFor(2)[i3])) {
                    case 0:
                        DateAdapter dateAdapter = (DateAdapter) holder.childAdapter;
                        dateAdapter.groups = Collections.singletonList((EntryTimelineItem) ((ItemSource) items.get(i)).getItems().get(i2));
                        dateAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        EntriesTimelineAdapter timelineAdapter = (EntriesTimelineAdapter) recyclerView2.getAdapter();
                        // Takes the entries list of the ParsedTimelineItem for this row.
                        timelineAdapter.entries = ((ParsedTimelineItem) ((ItemSource) items.get(i)).getItems().get(i2)).entries;
                        timelineAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createSectionHolder(ViewGroup viewGroup, int i) {
        switch (kind) {
            case 0:
                RecyclerView recyclerView = new RecyclerView(context, null);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each nested list
                // spans the row and grows with its content.
                recyclerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                // Remains null if the translated type is neither 0 nor 1, and the holder then
                // carries a null adapter.
                RecyclerView.Adapter bigAdap = null;
                StickyHeaderDecoration stickyHeaderDecoration;
                switch (ErrorCodeMapper.typeOf(ErrorCodeMapper.typesFor(2)[i])) {
                    case 0: {
                        stickyHeaderDecoration = new StickyHeaderDecoration();
                        CategoryListAdapter categoryListAdapter = new CategoryListAdapter(context);
                        bigAdap = categoryListAdapter;
                        categoryListAdapter.sourceFilter = (TypedHelper) dataSource;
                        // The wrapped adapter goes to the RecyclerView, and the decoration is
                        // attached only after the layout manager, animator and adapter are in
                        // place.
                        StickyHeaderAdapter stickyHeaderAdapter2 = stickyHeaderDecoration.wrap(categoryListAdapter);
                        BaseItemAnimator changeAnimator = new ChangeAnimator(recyclerView, stickyHeaderDecoration);
                        changeAnimator.supportsChangeAnimations = false;
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setItemAnimator(changeAnimator);
                        recyclerView.setAdapter(stickyHeaderAdapter2);
                        recyclerView.setHasFixedSize(false);
                        stickyHeaderDecoration.attach(recyclerView);
                        break;
                    }
                    case 1:
                        EntriesTimelineAdapter entriesTimelineAdapter = new EntriesTimelineAdapter(context);
                        bigAdap = entriesTimelineAdapter;
                        entriesTimelineAdapter.presenter = (TypedHelper) dataSource;
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(bigAdap);
                        recyclerView.setHasFixedSize(false);
                        break;
                }
                // The holder keeps the unwrapped inner adapter so that bindSectionItem can refill
                // it.
                return new ChildAdapterViewHolder(recyclerView, bigAdap);
            default:
                recyclerView = new RecyclerView(context, null);
                recyclerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                bigAdap = null;
                switch (ErrorCodeMapper.typeOf(ErrorCodeMapper.typesFor(2)[i])) {
                    case 0: {
                        stickyHeaderDecoration = new StickyHeaderDecoration();
                        DateAdapter timeToDateAdapter = new DateAdapter(context, stickyHeaderDecoration);
                        bigAdap = timeToDateAdapter;
                        timeToDateAdapter.dataSource = (TypedHelper) dataSource;
                        StickyHeaderAdapter stickyHeaderAdapter2 = stickyHeaderDecoration.wrap(timeToDateAdapter);
                        BaseItemAnimator changeAnimator = new ChangeAnimator(recyclerView, stickyHeaderDecoration);
                        changeAnimator.supportsChangeAnimations = false;
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setItemAnimator(changeAnimator);
                        recyclerView.setAdapter(stickyHeaderAdapter2);
                        recyclerView.setHasFixedSize(false);
                        stickyHeaderDecoration.attach(recyclerView);
                        break;
                    }
                    case 1:
                        EntriesTimelineAdapter entriesTimelineAdapter = new EntriesTimelineAdapter(context);
                        bigAdap = entriesTimelineAdapter;
                        entriesTimelineAdapter.presenter = (TypedHelper) dataSource;
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(bigAdap);
                        recyclerView.setHasFixedSize(false);
                        break;
                }
                return new NestedListHolder(recyclerView, bigAdap);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderHolder(ViewGroup viewGroup, int i) {
        int type = ErrorCodeMapper.typesFor(2)[i];
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Translated type 1 gives the footer row, and any other type gives a header chosen by
        // kind.
        if (ErrorCodeMapper.typeOf(type) != 1) {
            BaseImageViewHolder holder;
            switch (kind) {
                case 0:
                    holder = new CategorySummaryViewHolder(inflater.inflate(R.layout.entries_category_list_row, viewGroup, false));
                    break;
                default:
                    View view = inflater.inflate(R.layout.entries_date_group_row, viewGroup, false);
                    GroupHeaderHolder groupHead = new GroupHeaderHolder(view);
                    // GroupHeaderHolder's constructor sets nothing, so every view field is filled
                    // in here.
                    groupHead.container = (ViewGroup) view.findViewById(R.id.lContainer);
                    groupHead.dateText = (TextView) view.findViewById(R.id.tvEntriesByDateDate);
                    groupHead.amountSumText = (TextView) view.findViewById(R.id.tvEntriesByDateAmountSum);
                    groupHead.dividerTop = view.findViewById(R.id.dividerTop);
                    groupHead.dividerShadow = view.findViewById(R.id.dividerShadow);
                    holder = groupHead;
                    break;
            }
            return holder;
        }
        View view = inflater.inflate(R.layout.entries_footer_group_row, viewGroup, false);
        ThumbnailViewHolder thumbnailViewHolder = new ThumbnailViewHolder(view);
        // The footer thumbnail, and the shadow view reused as the overlay that bindSectionHeader
        // fades.
        thumbnailViewHolder.thumbnail = (ImageView) view.findViewById(R.id.ivMonster);
        thumbnailViewHolder.overlay = view.findViewById(R.id.dividerShadow);
        return thumbnailViewHolder;
    }

    public GroupedTimelineItems getEntryAt(int i) {
        // An unchecked cast that throws ClassCastException if items holds any other type; it is
        // used only in the date-group paths.
        return (GroupedTimelineItems) this.items.get(i);
    }

    @Override
    public final int getSectionCount(int i) {
        if (this.showFooter && i == this.items.size()) {
            // The footer section always has zero children.
            return 0;
        }
        return ((ItemSource) this.items.get(i)).getItems().size();
    }

    @Override
    public final long getSectionItemId(int i, int i2) {
        // Every child of an ItemSource must also be a TimelineItem, or this cast throws.
        return ((TimelineItem) ((ItemSource) this.items.get(i)).getItems().get(i2)).getId();
    }

    /** Redraws the list after items was replaced. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
