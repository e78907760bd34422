/*
 * Holds a static curve lookup, an RxJava function that delays a Flowable by 30 seconds, a Play
 * services completion listener that does nothing, and the binder for a review card. bindReviewItem
 * styles the card from the source entry's type and feeds the review's accounts to the account
 * picker. It then builds a delegate-adapter list of account headers, each followed by its entries,
 * with a trailing AccountSelection row. Finally it shows the review's type, match and account in
 * the buttons and selections, and writes the review back through the holder.
 */
package app.review;



import adapter.delegates.DelegateAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import app.databinding.AppDataBinding;
import androidx.recyclerview.widget.RecyclerView;


import app.databinding.FormBaseBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import com.telbelia.api.rest.model.Review;
import com.telbelia.api.rest.model.ReviewType;

import app.playservices.AppComponent;


import app.filter.AccountListQuery;


import ui.Account2;
import ui.EntryRecord;
import ui.RecordType;

import app.ui.MultiTypeHolder;

import app.listeners2.AccountPickCallback;
import app.listeners2.NonScrollingLayoutManager;
import app.listeners2.ReviewAdapter;
import app.listeners2.ReviewItemView;
import app.listeners2.ReviewViewHolder;

import app.ui.adapters.AccountSelectionAdapter;
import app.ui.adapters.EntryAndBudgetRowsAdapter;
import app.ui.adapters.RowTypeDelegate;

import app.account.AccountSelection;

import app.pdf.ViewUtils;

import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.ILoggerFactory;

/**
 * One class stands in for many single-method interfaces; kind picks which object each factory
 * method builds, and methods that do not switch on it behave the same for every kind.
 * The library roles nothing here constructs stand in ServiceFactoryInternals.java.
 */
public class ServiceFactory implements com.google.android.gms.tasks.OnCompleteListener<Object>,
        io.reactivex.functions.Function<Object, Object> {
    /**
     * Set by the constructors; in the code shown, only toString reads it.
     */
    public final int kind;

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Piecewise-linear lookup of |value| in xs/ys, keeping the sign of value.
     * Past the last point the result is extrapolated along the line through the origin.
     */
    public static final float interpolate(float value, float[] xs, float[] ys) {
        float abs = Math.abs(value);
        float sign = Math.signum(value);
        // Arrays.binarySearch requires xs sorted ascending, and ys must be at least as long as xs;
        // an exact hit returns that ys value with value's sign.
        int index = Arrays.binarySearch(xs, abs);
        if (index >= 0) {
            return sign * ys[index];
        }
        // On a miss binarySearch returns -(insertion point) - 1, so after the increment upper is
        // the index of the first x above abs and lower the one below; for xs = {1,2,4} and abs 3
        // the search gives -3, upper 2, lower 1.
        index++;
        int upper = -index;
        int lower = upper - 1;
        // Past the last x the result follows the slope lastY/lastX through the origin, multiplied
        // by the signed value; with xs = {1,2}, ys = {10,30} and value -4 this gives -60. An empty
        // xs also lands here and reads xs[-1], so xs must hold at least one point.
        if (lower >= xs.length - 1) {
            float lastX = xs[xs.length - 1];
            float lastY = ys[xs.length - 1];
            // A last x of zero would make the slope divide by zero, so the result is 0.
            if (lastX == 0.0F) {
                return 0.0F;
            }
            return lastY / lastX * value;
        }
        float upperY;
        float upperX;
        float lowerX;
        float lowerY;
        // Below the first x the segment runs from the origin (0,0): with xs[0] = 2, ys[0] = 8 and
        // abs 1 the result is 4.
        if (lower == -1) {
            upperX = xs[0];
            upperY = ys[0];
            lowerX = 0.0F;
            lowerY = 0.0F;
        } else {
            lowerX = xs[lower];
            upperX = xs[upper];
            lowerY = ys[lower];
            upperY = ys[upper];
        }
        // Equal neighbouring xs would divide by zero, so the fraction becomes 0; it is also
        // clamped to [0,1]. With xs = {1,2,4}, ys = {10,20,60} and value -3, the fraction is 0.5
        // and the result is -40.
        float fraction = lowerX == upperX ? 0.0F : (abs - lowerX) / (upperX - lowerX);
        return ((upperY - lowerY) * Math.max(0.0F, Math.min(1.0F, fraction)) + lowerY) * sign;
    }

    /** Repeat handler of ComposeFlowable: each signal passes on 30 seconds later. */
    @Override
    public Object apply(Object o) {
        // RxJava's delay emits on the computation scheduler, so downstream sees each item on that
        // thread rather than the caller's.
        return ((io.reactivex.Flowable) o).delay(30L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation());
    }

    /** Kind 22: the in-app review flow has ended; nothing follows it. */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Object> task) {
    }

    /**
     * Fills a review card: colours by entry type, the account picker, the entries grouped by
     * account and the current match/account selection of the review.
     */
    public void bindReviewItem(ArrayList entries, Review review, EntryRecord fromEntry, ReviewItemView viewHolder) {

        // The cast requires the view holder to be a ReviewViewHolder, or a ClassCastException is
        // thrown.
        ReviewViewHolder holder = (ReviewViewHolder) viewHolder;

        holder.binding.topLayout.setVisibility(View.VISIBLE);
        FormBaseBinding binding = holder.binding;
        binding.progressBar.setVisibility(View.GONE);

        HorizontalListView accountsList = binding.accountsList;
        View secondaryButton = binding.secondaryButton;
        View primaryButton = binding.primaryButton;
        RecyclerView recyclerview = binding.recyclerView;
        Context context = holder.context;
        ReviewAdapter adapter = holder.adapter;
        AccountListQuery accountListQuery = new AccountListQuery(context,
                adapter.fragmentManager.getSupportFragmentManager());
        HarmonicaHorizontalListGroupView harmonicaHorizontalListGroupView = binding.accountsGroup;

        harmonicaHorizontalListGroupView.attachList(accountsList, null);
        int color = context.getColor(R.color.telbelia_red);
        int green = context.getColor(R.color.telbelia_green);
        int accent = context.getColor(R.color.telbelia_bank_accent_color);
        // EXPENSE uses green for the colour and item style; INCOME uses red; any other type uses
        // the bank accent colour but still the red item style.
        RecordType entryType = fromEntry.objectType;
        int itemStyle;
        if (entryType == RecordType.EXPENSE) {
            itemStyle = R.style.TelbeliaTextStyle_HorizontalListItem_Green;
            color = green;
        } else {
            if (entryType != RecordType.INCOME) {
                color = accent;
            }
            itemStyle = R.style.TelbeliaTextStyle_HorizontalListItem_Red;
        }
        accountsList.setSelectedPageIndicatorColor(color);

        // In night mode the group gets a grey background and only its title and icon take the type
        // colour; in day mode the whole background takes it.
        if (ViewUtils.isNightMode(context)) {
            harmonicaHorizontalListGroupView.setBackgroundColor(context.getColor(R.color.telbelia_grey_4));
            if (fromEntry.objectType == RecordType.EXPENSE) {
                harmonicaHorizontalListGroupView.setTitleColor(context, R.color.telbelia_green);
                harmonicaHorizontalListGroupView.setIconColor(context, R.color.telbelia_green);
            } else if (fromEntry.objectType == RecordType.INCOME) {
                harmonicaHorizontalListGroupView.setTitleColor(context, R.color.telbelia_red);
                harmonicaHorizontalListGroupView.setIconColor(context, R.color.telbelia_red);
            } else {
                harmonicaHorizontalListGroupView.setTitleColor(context, R.color.telbelia_bank_accent_color);
                harmonicaHorizontalListGroupView.setIconColor(context, R.color.telbelia_bank_accent_color);
            }
        } else {
            harmonicaHorizontalListGroupView.setBackgroundColor(color);
        }

        // The review's account ids are set on the query before it becomes the list's data adapter.
        accountListQuery.entityIds = review.getAccounts();
        accountsList.setDataAdapter(accountListQuery);

        accountsList.setSelectionListener(new AccountPickCallback(holder, review, accountsList,
                itemStyle));

        ArrayList<Object> entryRecords = new ArrayList<>();
        ArrayList<Object> grouped1 = new ArrayList<>();
        // Entries are grouped by their resolved account; within a group they keep input order, but
        // group order follows HashMap iteration, not the order accounts first appear. For entries
        // A1, B1, A2 the groups are A:[A1,A2] and B:[B1].
        HashMap<Account2, List<EntryRecord>> s = new HashMap<>();
        for (Object o : entries) {
            EntryRecord ent = (EntryRecord) o;
            Account2 account = ent.resolveAccount();
            if (!s.containsKey(account)) {
                s.put(account, new ArrayList<EntryRecord>());
            }
            List<EntryRecord> l = s.get(account);
            l.add(ent);
            s.put(account, l);
        }

        // Each account is added as a header row directly before its own entries, so the list reads
        // A, A1, A2, B, B1 for the example above.
        for (Account2 b : s.keySet()) {
            grouped1.add(b);
            grouped1.addAll(s.get(b));
        }
        entryRecords.addAll(grouped1);
        // The AccountSelection row always comes last, after every group.
        entryRecords.add(new AccountSelection(holder.accountType, holder.expenseLabel));

        binding.scrollView.fullScroll(View.FOCUS_UP);

        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(11);

        RowTypeDelegate delegate = new RowTypeDelegate(0);

        // The new adapters are kept on the holder so later steps, such as the position lookup
        // below, can reach transferEntries.
        holder.dateEntries = new EntryAndBudgetRowsAdapter(adapter.formatter, adapter.amountFormatter, holder.objectAdapter);
        holder.transferEntries = new AccountSelectionAdapter(holder.objectAdapter);

        multiTypeHolder.addDelegate(delegate);
        multiTypeHolder.addDelegate(holder.dateEntries);
        multiTypeHolder.addDelegate(holder.transferEntries);

        DelegateAdapter delegateAdapter = new DelegateAdapter(entryRecords, multiTypeHolder);
        recyclerview.setAdapter(delegateAdapter);
        recyclerview.setLayoutManager(new NonScrollingLayoutManager(context, 1));

        // A review counts as applied when its id is among the adapter's selected ids.
        boolean applied = adapter.selectedIds.contains(review.getId());

        // A non-null type other than TRANSFER, or an applied review, selects the secondary button,
        // and only an applied review also checks the switch. A null type or TRANSFER on an
        // unapplied review selects the primary button.
        if ((review.getType() != null && review.getType() != ReviewType.TRANSFER) || applied) {
            primaryButton.setSelected(false);
            secondaryButton.setSelected(true);
            if (applied) {
                binding.switchView.setChecked(true);
            }
        } else {
            primaryButton.setSelected(true);
            secondaryButton.setSelected(false);
        }

        // An explicit match wins. Otherwise a single candidate match is adopted and written back
        // through replaceReview, while zero or several candidates leave the match unset.
        if (review.getMatch() != null) {
            holder.updateSelectedIndex(binding, review.getMatch());
        } else if (review.getMatches() != null && review.getMatches().size() == 1) {
            holder.updateSelectedIndex(binding, review.getMatches().get(0));
            review.setMatch(review.getMatches().get(0));
            holder.replaceReview(review);
        }

        String accountId = review.getAccount();
        // The stored account id is resolved to a local Account2 so the picker can select it by
        // localId.
        if (accountId != null) {
            Account2 account = (Account2) new Account2(context).findByEntityId(accountId);
            accountsList.selectItem(account.localId, true);
        }

        if (!TextUtils.isEmpty(review.getAccount())) {
            DelegateAdapter delegateAdapter1 = (DelegateAdapter) recyclerview.getAdapter();
            // The whole list is scanned and the last AccountSelection found wins; since only one
            // is added, at the end, two groups of two entries give position 6.
            for (int i = 0; i < delegateAdapter1.items.size(); i++) {
                Object o = delegateAdapter1.items.get(i);
                if (o instanceof AccountSelection) {
                    holder.transferEntries.selectedPosition = i;
                }
            }
        }
        // applyReview sees the review before the match and account are made exclusive below.
        holder.applyReview(review, review.getType(), applied);

        // A match and an account exclude each other.
        String match = review.getMatch();
        review.setMatch(match);
        // The match is checked first, so a review holding both keeps its match and loses its
        // account. The account step that follows then finds null and changes nothing: match "m"
        // with account "a" ends as match "m" and no account.
        if (match != null) {
            review.setAccount(null);
        }

        // replaceReview runs after each step, so the holder receives the intermediate state as
        // well as the final one.
        holder.replaceReview(review);
        String account = review.getAccount();
        review.setAccount(account);
        if (account != null) {
            review.setMatch(null);
        }

        holder.replaceReview(review);
    }

    @Override
    public String toString() {
        // Only kind 25 has its own name; every other kind uses Object's default text.
        switch (this.kind) {
            case 25:
                return "EmptyAction";
            default:
                return super.toString();
        }
    }

    public ServiceFactory(AppComponent component, ReviewItemView viewHolder) {
        // This constructor always fixes kind at 18.
        kind = 18;
    }
}
