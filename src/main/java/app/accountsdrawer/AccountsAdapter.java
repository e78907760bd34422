/*
 * Backs the accounts drawer list: each row shows one Account2 from accounts, and checkedStates
 * maps each account's localId to whether it is selected. viewType is shared by every row: 0 gives
 * the selection layout with balance, converted amount and switch, and 1 gives the edit layout with
 * a reorder handle. selectAll changes every flag and then calls syncSelection, which pushes the
 * checked accounts to the owning drawer fragment's store and sets its all-accounts switch. In edit
 * mode, canStartDrag limits drags to the handle, and onItemMoved reorders the list and renumbers
 * orderWeight.
 */
package app.accountsdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.callback2.DelegatingCallback;
import app.cache.WidgetRegistry;
import app.dragsort.DraggableAdapter;
import app.listeners.SessionManager;
import app.pdf.MoneyFormatter;
import app.pdf.SerialNumbers;
import app.pdf.ViewUtils;
import androidx.recyclerview.widget.RecyclerView;
import ui.Account2;
import ui.AccountConnection2;
import ui.Amount;
import ui.ConnectionStatus;
import compat.ViewCompatHelpers;

public final class AccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DraggableAdapter
{
    public AccountsDrawerFragment fragment;
    public DelegatingCallback owner;

    /**
     * getItemViewType returns this for every position, so a change shows only once the list is
     * notified and rows are recreated.
     */
    public int viewType;
    public MoneyFormatter amountFormatter;

    public ArrayList accounts;
    /**
     * Keyed by Account2.localId with Boolean values; binding and getCheckedAccounts unbox the
     * value, so every account in accounts needs an entry.
     */
    public HashMap checkedStates;

    public WidgetRegistry converter;
    public SessionManager settings;

    public LayoutInflater inflater;
    public Context context;

    /**
     * The checked IDs are captured before the flags change so syncSelection can tell whether
     * anything differs. Example: with a and b of a, b, c checked, selectAll(true) turns [a, b]
     * into [a, b, c], so the store is updated; with all three already checked it changes nothing.
     */
    public final void selectAll(final boolean booleanValue) {
        final ArrayList accountIds = getAccountIds();
        for (final Map.Entry entry : (Set<Map.Entry>) this.checkedStates.entrySet()) {
            entry.setValue(booleanValue);
        }
        this.syncSelection(accountIds);
    }

    /**
     * list is the checked-ID list from before a change, compared by ArrayList.equals, so both
     * order and content count. Nothing happens without an owner, whose target must be an
     * AccountsDrawerFragment, or when the selection is unchanged.
     */
    public final void syncSelection(final ArrayList list) {
        if (this.owner != null) {
            if (!this.getAccountIds().equals(list)) {
                final ArrayList checkedAccounts = this.getCheckedAccounts();
                final AccountsDrawerFragment drawer = (AccountsDrawerFragment) this.owner.target;
                // When every account in the drawer's list is checked, the store gets null instead
                // of the list and the all-accounts switch turns on; otherwise it gets the checked
                // accounts and the switch turns off.
                final boolean allChecked = drawer.adapter.accounts.size() == checkedAccounts.size();
                drawer.accountStore.setAccounts(allChecked ? null : checkedAccounts, drawer);
                if (allChecked) {
                    drawer.allAccountsSwitch.setChecked(true);
                    return;
                }
                drawer.allAccountsSwitch.setChecked(false);
            }
        }
    }

    @Override
    public final long getItemId(final int n) {
        // Stable IDs come from localId, which must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        return Long.parseLong(((Account2) this.accounts.get(n)).localId);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AccountViewHolder holder = (AccountViewHolder) viewHolder;
        final MoneyFormatter formatter = this.amountFormatter;
        final Account2 account = (Account2)this.accounts.get(position);
        if (account != null) {
            final TextView titleView = holder.titleView;
            final TextView currencyView = holder.currencyView;
            final ImageView logoView = holder.logoView;
            final ImageView statusIcon = holder.statusIcon;
            titleView.setText(account.name);
            final AccountConnection2 connection = account.connection;
            // Each branch sets the visibility of the logo and the status icon, so a recycled
            // holder never keeps the previous account's state; 0 is View.VISIBLE and 8 is
            // View.GONE.
            if (connection != null) {
                final String logo = connection.logo;
                final Context context = holder.itemView.getContext();
                if (logo != null && !logo.isEmpty()) {
                    logoView.setVisibility(0);
                    final RequestBuilder request = Glide.with(context).load(logo);
                    final RequestBuilder q = (RequestBuilder) request.centerInside();
                    RequestBuilder k = (RequestBuilder) q;
                    k.into(logoView);
                } else {
                    logoView.setVisibility(8);
                }
                statusIcon.setVisibility(0);
                // Only CONNECTED picks the first icon with the green tint; every other status gets
                // the second icon with the red tint.
                final boolean equals = connection.status == ConnectionStatus.CONNECTED;
                final int colorRes = equals ? R.color.telbelia_green : R.color.telbelia_red;
                statusIcon.setImageResource(equals ? 2131231290 : 2131231328);
                ViewUtils.tintDrawable(statusIcon.getDrawable(), context.getColor(colorRes));
            } else {
                statusIcon.setVisibility(8);
                logoView.setVisibility(8);
            }
            // Balance, switch and converted amount exist only in the selection layout; edit rows
            // stop after title, logo and status.
            if (this.viewType == 0) {
                holder.balanceView.setText(formatter.formatCurrencyItem(account.balance, account.currency));
                holder.accountSwitch.setChecked((Boolean)this.checkedStates.get(account.localId));
                final SessionManager settings = this.settings;
                settings.createDataSet();
                final String dataSetCurrencyKey = settings.createDataSet().name;
                final String name = account.currency.name;
                // The converted line shows only when the account's currency name differs from the
                // data set's; otherwise it is hidden below.
                if (!dataSetCurrencyKey.equals(name)) {
                    final WidgetRegistry converter = this.converter;
                    final BigDecimal balance = account.balance;
                    final Amount currency = account.currency;
                    BigDecimal bigDecimal;
                    // The rate is the currency's own amount when it is marked inverted, else the
                    // converter's rate under the currency's name. It goes with the balance to
                    // r1_2.M, and the result is formatted in the data set's currency.
                    if (currency.inverted) {
                        bigDecimal = currency.amount;
                    } else {
                        bigDecimal = converter.getWidget(currency.name).rate;
                    }
                    currencyView.setText(formatter.formatCurrency(r1_2.M(balance, bigDecimal), settings.createDataSet().name, -1));
                    currencyView.setVisibility(0);
                    return;
                }
                currencyView.setVisibility(8);
            }
        }
    }

    @Override
    public final void onItemMoved(int from, final int to) {
        // Equal positions return early, which also skips the renumbering and the notification.
        if (from == to) {
            return;
        }
        final Account2 account = (Account2)accounts.get(from);
        // The copy is added first and the original removed second. Moving down, it goes in at to +
        // 1 so removing the earlier original leaves it at to; moving up, the insert shifts the
        // original to from + 1. Example: [A, B, C, D] from 1 to 3 gives [A, B, C, D, B], then [A,
        // C, D, B].
        accounts.add((from < to) ? (to + 1) : to, (Object) account);
        accounts.remove(from < to ? from : (from + 1));

        // Each orderWeight becomes the account's new index, 0 to size - 1, so the stored order
        // matches the list after every move.
        for (int i = 0; i < accounts.size(); ++i) {
            ((Account2)accounts.get(i)).orderWeight = (i);
        }
        this.notifyItemMoved(from, to);
    }

    @Override
    public final boolean canStartDrag(RecyclerView.ViewHolder viewHolder, int n, int n2) {
        AccountViewHolder holder = (AccountViewHolder) viewHolder;
        int translationX, translationY;

        // In edit mode a drag may only start on the reorder handle.
        if (this.viewType == 1) {
            View textView = holder.container;
            View imageView = holder.reorderButton;
            final WeakHashMap viewMap = ViewCompatHelpers.a;
            // The touch point is shifted into the container's coordinates; adding 0.5f before the
            // int cast rounds non-negative translations to the nearest pixel, so 2.6 becomes 3.
            final int n5 = n - (textView.getLeft() + (int)(textView.getTranslationX() + 0.5f));
            final int n6 = n2 - (textView.getTop() + (int)(textView.getTranslationY() + 0.5f));
            if (1 != this.viewType) {
                return false;
            }
            final int n7 = n5;
            final int n8 = n6;
            final AtomicInteger idCounter = SerialNumbers.sequence;
            final float translationX2 = imageView.getTranslationX();
            final float translationY2 = imageView.getTranslationY();
            final int left = imageView.getLeft();
            translationX = (int)(translationX2 + 0.5f);
            translationY = (int)(translationY2 + 0.5f);
            // The handle's edges are read relative to its parent and moved by its own rounded
            // translation. The test is inclusive on all four edges and lines up only when the
            // handle sits directly inside the container.
            final int n9 = left + translationX;
            final int n10 = imageView.getRight() + translationX;
            final int n11 = imageView.getTop() + translationY;
            final int n12 = imageView.getBottom() + translationY;
            if (!(n7 >= n9 && n7 <= n10 && n8 >= n11 && n8 <= n12)) {
                return false;
            }
        }
        else if (1 != this.viewType) {
            return false;
        }
        return true;
    }

    @Override
    public final void onItemDropped(final RecyclerView.ViewHolder recyclerViewHolder) {
        final AccountViewHolder accountViewHolder = (AccountViewHolder)recyclerViewHolder;
    }

    @Override
    public final int getItemViewType(final int n) {
        return this.viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        View view;
        // Type 1 inflates the edit row and any other value the selection row; the holder gets the
        // same type to choose its listeners.
        if (n == 1) {
            view = this.inflater.inflate(R.layout.right_drawer_accounts_edit_row, viewGroup, false);
        } else {
            view = this.inflater.inflate(R.layout.right_drawer_account_row, viewGroup, false);
        }
        final AccountViewHolder accountViewHolder = new AccountViewHolder(this, view, n);
        return accountViewHolder;
    }

    @Override
    public final int getItemCount() {
        return this.accounts.size();
    }

    public final ArrayList getAccountIds() {
        // IDs follow the display order of accounts, which syncSelection compares.
        final ArrayList checkedAccounts = this.getCheckedAccounts();
        final ArrayList<Object> list = new ArrayList<Object>();
        for (int size = checkedAccounts.size(), i = 0; i < size; ++i) {
            list.add(((Account2)checkedAccounts.get(i)).localId);
        }
        return list;
    }

    public final ArrayList getCheckedAccounts() {
        final ArrayList list = new ArrayList();
        for (final Object o : this.accounts) {
            final Account2 account2 = (Account2) o;
            if ((Boolean) this.checkedStates.get(account2.localId)) {
                list.add(account2);
            }
        }
        return list;
    }
}
