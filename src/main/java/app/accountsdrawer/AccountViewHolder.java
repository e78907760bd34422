/*
 * Holds the views of one account row in the accounts drawer list and wires them by view type: type
 * 1 rows (edit layout) get an edit-button click handler, and type 0 rows get a switch listener.
 * The adapter creates each holder in onCreateViewHolder and fills its public views in
 * onBindViewHolder. The draggable-list code reads and writes the drag flags kept in dragState
 * through the three overrides.
 */
package app.accountsdrawer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.garlalio.android.expensoor.R;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;

import app.oblanex.DispatchTask;
import app.click.DrawerClickHandler;
import app.dragsort.DraggableViewHolder;
import app.listeners2.ToggleCheckListener;
import androidx.recyclerview.widget.RecyclerView;

public final class AccountViewHolder extends RecyclerView.ViewHolder implements DraggableViewHolder
{
    public final ViewGroup container;
    public final ImageView logoView;
    public final ImageView statusIcon;
    public final TextView titleView;
    public final TextView balanceView;
    public final TextView currencyView;
    public final ImageButton reorderButton;
    public final SwitchCompat accountSwitch;
    public final AccountsAdapter adapter;
    public int position;
    public final DraggableItemState dragState = new DraggableItemState();

    /**
     * The int is the view type the adapter passed to onCreateViewHolder and decides which
     * listeners are attached. findViewById returns null for any id the inflated layout lacks.
     */
    public AccountViewHolder(AccountsAdapter adapter, View itemView, int i) {
        super(itemView);
        this.adapter = adapter;
        this.container = (ViewGroup) itemView.findViewById(R.id.lContainer);
        this.titleView = (TextView) itemView.findViewById(R.id.tvAccountTitle);
        this.balanceView = (TextView) itemView.findViewById(R.id.tvAccBalance);
        this.statusIcon = (ImageView) itemView.findViewById(R.id.ivConnectionStatus);
        this.logoView = (ImageView) itemView.findViewById(R.id.ivPartnerLogo);
        final TableRow row = (TableRow) itemView.findViewById(R.id.trMainCurrency);
        this.currencyView = (TextView) itemView.findViewById(R.id.tvMainCurrency);

        final ImageButton editBtn = (ImageButton) itemView.findViewById(R.id.btnEdit);
        this.reorderButton = (ImageButton) itemView.findViewById(R.id.btnReorder);

        this.accountSwitch = (SwitchCompat) itemView.findViewById(R.id.swAccount);
        if (this.accountSwitch != null) {
            final Context context = this.accountSwitch.getContext();
            // ColorStateList takes the first spec that matches, so index 0 applies while unchecked
            // and index 1 while checked; the thumb and track arrays below follow that order.
            final int[][] states = {new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
            final int[] thumbColors = {context.getColor(R.color.telbelia_switch_thumb_disabled), context.getColor(R.color.telbelia_green)};
            final int[] colors = {context.getColor(R.color.telbelia_switch_track_disabled), context.getColor(R.color.telbelia_green_disabled)};
            this.accountSwitch.getThumbDrawable().setTintList(new ColorStateList(states, thumbColors));
            this.accountSwitch.getTrackDrawable().setTintList(new ColorStateList(states, colors));
        }

        // The click handler gets this holder and the posted task gets the button, both with code
        // 29; post queues the task on the view's message loop instead of running it now.
        if (i == 1) {
            editBtn.setOnClickListener(new DrawerClickHandler(this, 29));
            itemView.post(new DispatchTask(editBtn, 29));
        }
        // The switch is used here without a null check, so the type 0 row layout must contain it.
        if (i == 0) {
            this.accountSwitch.setOnCheckedChangeListener(new ToggleCheckListener(this, 6));
        }
    }

    @Override
    public void setDragStateFlags(int flags) {
        dragState.setFlags(flags);
    }

    @Override
    public int getDragStateFlags() {
        return dragState.getFlags();
    }

    @Override
    public DraggableItemState getDragState() {
        return dragState;
    }
}
