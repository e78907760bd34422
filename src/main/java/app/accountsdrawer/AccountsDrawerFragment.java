/*
 * Shows the drawer's account list with its total balance, and lets the user reorder accounts by
 * drag and drop. onCreate must run first: it fetches the TimespanModel, currency settings and
 * money formatter from the app component, and onCreateView uses them at once. onCreateView builds
 * an AccountsAdapter, wraps it with a RecyclerViewDragDropManager, wires the switch and buttons,
 * refreshes the view and registers a listener on the model. refreshAccounts recomputes the total
 * and copies the model's selected accounts into the adapter's checked states. setEditMode switches
 * between the normal and reordering layouts and can persist the new order. onDestroy removes the
 * model listener and releases the drag-and-drop objects.
 */
package app.accountsdrawer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.play_billing.r1_2;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;

import app.bank3.MultiCallback;
import app.cache.WidgetRegistry;
import app.callback2.DelegatingCallback;
import app.di.AppComponent;
import app.dispatch.StringUtils;
import app.listeners.SessionManager;
import app.maps.internal.CoroutineUtils;
import app.pdf.MoneyFormatter;
import app.pdf.ViewUtils;
import app.planning.ActivityCallback;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;
import app.timespan.TimeSpan;
import ui.Account2;
import ui.Amount;
import ui.BaseEntity;
import ui.BatchOperationList;
import ui.TimespanChangedEvent;
import ui.TimespanModel;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AccountsDrawerFragment extends Fragment {
   /**
    * Kept as fields so the same instances can be set as click listeners; the number is the mode
    * each DrawerClickListener is built with.
    */
   public final DrawerClickListener addClick = new DrawerClickListener(this, 2);
   public final DrawerClickListener editClick = new DrawerClickListener(this, 3);
   /**
    * Set as the adapter's owner in onCreateView.
    */
   public final DelegatingCallback itemListener = new DelegatingCallback(this, 24);
   public RecyclerView accountsList;
   /**
    * Holds the drag-and-drop manager, not an adapter; it is created in onCreateView and released
    * and nulled in onDestroy.
    */
   public RecyclerViewDragDropManager wrappedAdapter;
   /**
    * The wrapper adapter produced by the manager; this, not the plain adapter, is what the
    * RecyclerView shows.
    */
   public RecyclerView.Adapter draggableAdapter;
   /**
    * Source of the selected accounts, where null means all accounts, and of the listener list this
    * fragment registers on.
    */
   public TimespanModel accountStore;
   public TimeSpanFilterFragment parentFragment;
   public AccountsAdapter adapter;
   public SwitchCompat allAccountsSwitch;
   public TextView balanceView;
   public Button editButton;
   public Button addAccountButton;
   public Button makeTransactionButton;
   public MoneyFormatter formatter;
   public SessionManager currencyStore;
   /**
    * Remembered so the model listener can be removed before a new one is added, and again in
    * onDestroy.
    */
   public ActivityCallback dataListener;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment returns the view itself.
      View view = inflater.inflate(R.layout.right_drawer_accounts, container, false);
      // Account list and state map start empty, so the refreshAccounts call below sums no accounts
      // and shows a zero total. viewType 0 is the normal, non-editing layout.
      AccountsAdapter accountsAdapter = new AccountsAdapter();
      accountsAdapter.accounts = new ArrayList<>();
      accountsAdapter.checkedStates = new HashMap<>();
      accountsAdapter.viewType = 0;
      // The base context serves the adapter and is cast to App to reach the app component, so the
      // application must be an App.
      Context baseContext = this.getActivity().getBaseContext();
      accountsAdapter.context = baseContext;
      accountsAdapter.fragment = this;
      accountsAdapter.inflater = LayoutInflater.from(getActivity());
      accountsAdapter.settings = ((App) baseContext.getApplicationContext()).appComponent.sessionManager();
      accountsAdapter.converter = (WidgetRegistry) ((App) baseContext.getApplicationContext()).appComponent.widgetRegistryProvider.get();
      accountsAdapter.amountFormatter = (MoneyFormatter) ((App) baseContext.getApplicationContext()).appComponent.moneyFormatterProvider.get();
      // Must be set before wrapping; the check below throws IllegalArgumentException otherwise.
      accountsAdapter.setHasStableIds(true);
      this.adapter = accountsAdapter;
      accountsAdapter.owner = this.itemListener;
      this.accountsList = view.findViewById(R.id.rvAccounts);
      this.accountsList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      this.accountsList.setItemAnimator(new DraggableItemAnimator());

      // wrap the adapter for drag & drop reordering
      RecyclerViewDragDropManager manager = new RecyclerViewDragDropManager();
      this.wrappedAdapter = manager;
      AccountsAdapter source = this.adapter;
      // Wrapping needs stable ids, and an adapter that is a DraggableItemAdapter.
      if (!source.hasStableIds()) {
         throw new IllegalArgumentException("The passed adapter does not support stable IDs");
      }
      // The wrapper, not the plain adapter, is set on the list so that the manager can handle
      // drags.
      this.draggableAdapter = manager.createWrappedAdapter(source);
      this.accountsList.setAdapter(this.draggableAdapter);

      // attach the drag & drop manager to the list; it must run after setAdapter and only once
      // per manager.
      this.wrappedAdapter.attachRecyclerView(this.accountsList);

      // Needs accountsList and adapter already assigned, and the list's layout params must be
      // LinearLayout params for the cast.
      this.applyTopMargin();
      this.allAccountsSwitch = view.findViewById(R.id.swAllAccounts);
      // The switch uses listener mode 0 and the transaction button uses mode 1.
      this.allAccountsSwitch.setOnClickListener(new DrawerClickListener(this, 0));
      this.balanceView = view.findViewById(R.id.tvBalanceSum);
      this.addAccountButton = view.findViewById(R.id.btnAddAccount);
      this.makeTransactionButton = view.findViewById(R.id.bMakeTransaction);
      this.editButton = view.findViewById(R.id.btnEdit);
      this.makeTransactionButton.setOnClickListener(new DrawerClickListener(this, 1));
      this.editButton.setOnClickListener(this.editClick);
      this.addAccountButton.setOnClickListener(this.addClick);
      // Loader id 11 on this fragment's loader manager, with results going to MultiCallback.
      this.getLoaderManager().initLoader(11, null, new MultiCallback(this));
      // A null source always passes the `source != this` check, so the total and checked states
      // are rebuilt now.
      this.refreshAccounts(this.accountStore, null);
      // onCreateView can run again for the same fragment instance, so the old listener is removed
      // first to avoid registering twice.
      if (this.dataListener != null) {
         this.accountStore.removeListener(this.dataListener);
      }
      ActivityCallback listener = new ActivityCallback(this, 8);
      // Added straight to the model's listener list; the field keeps it so it can be removed
      // later.
      this.accountStore.listeners.add(listener);
      this.dataListener = listener;
      return view;
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is Activity.RESULT_OK, so only successful results from request codes 200 and 4535 are
      // handled.
      if (requestCode == 200 || requestCode == 4535) {
         if (resultCode == -1) {
            // Leaves reordering mode without saving the order.
            this.setEditMode(1, false);
            TimespanModel model = this.accountStore;
            TimeSpan timespan = model.timespan;
            // The event carries the same timespan as both old and new value, so listeners are
            // notified without the span changing. The source is this fragment, so its own
            // refreshAccounts skips the event.
            model.notifyListeners(this, new TimespanChangedEvent(timespan, timespan));
            if (data != null) {
               int code = data.getIntExtra("request_code", 0);
               if (4536 == code) {
                  TimeSpanFilterFragment parent = this.parentFragment;
                  if (parent != null) {
                     // jump to the last filter page of the centered cycle
                     BaseDrawerPagerFragment pagerFragment = parent.accountsPager;
                     ViewPager pager = pagerFragment.viewPager;
                     FilterPagerAdapter pagerAdapter = (FilterPagerAdapter) pagerFragment.pagerAdapter;
                     int offset = pagerAdapter.getCenterOffset();
                     // c() is 150 when options exist. With 4 filters the offset is (150/2)/4*4 =
                     // 72, so the pager goes to item 4+72-1 = 75, the last option of that cycle.
                     int lastItem = pagerAdapter.filters.size() + offset - 1;
                     pager.setCurrentItem(lastItem, true);
                  }
               }
            }
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Only a TimeSpanFilterFragment parent is accepted; any other parent throws
      // ClassCastException before any dependency is read.
      if (this.getParentFragment() instanceof TimeSpanFilterFragment) {
         this.parentFragment = (TimeSpanFilterFragment) this.getParentFragment();
         AppComponent component = ((App) this.getActivity().getApplicationContext()).appComponent;
         this.accountStore = (TimespanModel) component.timespanModelProvider.get();
         this.currencyStore = (SessionManager) component.sessionManagerProvider.get();
         this.formatter = (MoneyFormatter) component.moneyFormatterProvider.get();
      } else {
         throw new ClassCastException("Parent fragment must be " + TimeSpanFilterFragment.class.getSimpleName());
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Removes the listener registered in onCreateView.
      this.accountStore.removeListener(this.dataListener);
      // release the drag & drop manager
      RecyclerViewDragDropManager manager = this.wrappedAdapter;
      if (manager != null) {
         manager.release();
         this.wrappedAdapter = null;
      }
      // Adapter and animator are detached from the list before the wrapper is released.
      RecyclerView recyclerView = this.accountsList;
      if (recyclerView != null) {
         recyclerView.setItemAnimator(null);
         this.accountsList.setAdapter(null);
      }
      RecyclerView.Adapter wrapper = this.draggableAdapter;
      if (wrapper != null) {
         WrapperAdapterUtils.releaseAll(wrapper);
         this.draggableAdapter = null;
      }
   }

   @Override
   public final void onPause() {
      super.onPause();
      // A drag in progress is cancelled.
      this.wrappedAdapter.cancelDrag();
   }

   public final void refreshAccounts(TimespanModel model, Object source) {
      // Calls whose source is this fragment are ignored, so notifications this fragment sends do
      // not refresh it again.
      if (source != this) {
         TextView sumView = this.balanceView;
         MoneyFormatter moneyFormatter = this.formatter;
         ArrayList accounts = this.adapter.accounts;
         // Starts from zero, so an empty account list shows a zero total.
         BigDecimal sum = BigDecimal.ZERO;
         Iterator accountIterator = accounts.iterator();

         while (accountIterator.hasNext()) {
            Account2 account = (Account2) accountIterator.next();
            // Each account contributes r1_2.M applied to its balance and its currency's rate, and
            // these are added up.
            sum = sum.add(r1_2.M(account.balance, account.currency.rate));
         }

         Amount amount = this.currencyStore.createDataSet();
         // The Amount's name is passed as the currency for formatting the total.
         String formatted = moneyFormatter.formatCurrency(sum, amount.name, -1);
         sumView.setText(formatted);
         AccountsAdapter accountsAdapter = this.adapter;
         List selected = model.accounts;
         // A null selection in the model means every account is checked.
         if (selected == null) {
            accountsAdapter.selectAll(true);
         } else {
            // Ids are captured before the state map is replaced, so syncSelection can compare
            // against the previous list.
            ArrayList previousIds = accountsAdapter.getAccountIds();
            HashMap states = new HashMap<>();
            Iterator selectedIterator = selected.iterator();

            // Selected accounts are marked true first. Accounts not found in the map are then
            // marked false without overwriting them, so selected {A} with accounts {A, B} gives
            // {A: true, B: false}.
            while (selectedIterator.hasNext()) {
               states.put(((Account2) selectedIterator.next()).localId, true);
            }

            Iterator allIterator = accountsAdapter.accounts.iterator();

            while (allIterator.hasNext()) {
               BaseEntity entity = (Account2) allIterator.next();
               if (!states.containsKey(entity.localId)) {
                  states.put(entity.localId, false);
               }
            }

            // The new map replaces the old one entirely, so states of accounts no longer present
            // are dropped.
            accountsAdapter.checkedStates = states;
            accountsAdapter.syncSelection(previousIds);
         }

         AccountsAdapter refreshed = this.adapter;
         // Rebinds every row so the new checked states are drawn.
         refreshed.notifyItemRangeChanged(0, refreshed.accounts.size());
      }
   }

   public final void applyTopMargin() {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) accountsList.getLayoutParams();
      // The normal layout (viewType 0) gets a 10 dp top margin, and the reordering layout gets
      // none.
      if (adapter.viewType == 0) {
         params.topMargin = (int) ViewUtils.dpToPx(requireContext(), 10.0F);
      } else {
         params.topMargin = 0;
      }
      accountsList.setLayoutParams(params);
   }

   // Mode 0 switches the list to reordering, mode 1 switches back and, if requested, saves the new order.
   public final void setEditMode(int mode, boolean save) {
      // The list is hidden first and faded back in from 0 to 1 at the end, once the new view type
      // and margin are in place.
      this.accountsList.setAlpha(0.0F);
      // Mode 0 shows the add button and hides the transaction button (8 is View.GONE, 0 is
      // View.VISIBLE). Any mode other than 0 or 1 changes nothing here but still rebinds and
      // fades.
      if (mode == 0) {
         this.adapter.viewType = 1;
         this.makeTransactionButton.setVisibility(8);
         this.addAccountButton.setVisibility(0);
         this.editButton.setText(R.string.done);
         Button button = this.editButton;
         Context context = this.getContext();
         button.setTextColor(context.getColor(R.color.telbelia_red));
      } else if (mode == 1) {
         this.adapter.viewType = 0;
         this.makeTransactionButton.setVisibility(0);
         this.addAccountButton.setVisibility(8);
         this.editButton.setText(R.string.edit);
         this.editButton.setTextColor(this.getContext().getColor(R.color.telbelia_red));
         // Every account's update goes into one batch that is committed in a single call. After
         // that, MODIFY_LIST sync requests and one REORDER request are scheduled together.
         if (save) {
            BatchOperationList operations = new BatchOperationList();
            Iterator iterator = this.adapter.accounts.iterator();
            while (iterator.hasNext()) {
               ((Account2) iterator.next()).addUpdateOperation(operations, null);
            }
            operations.commit(this.getActivity().getContentResolver());

            ArrayList requests = new ArrayList();
            StringUtils.addSyncRequests(AccountsResource.class, SyncOperation.MODIFY_LIST, null, requests);
            requests.add(new SyncAdapterRequest(AccountsResource.class, SyncOperation.REORDER, null));
            SyncScheduler.schedule(this.getActivity(), requests, null);
         }
      }
      // Reapplied because viewType may have just changed.
      this.applyTopMargin();
      // Rebinds all rows so they pick up the new view type.
      this.adapter.notifyItemRangeChanged(0, this.adapter.accounts.size());
      CoroutineUtils.animateAlpha(this.accountsList, 0.0F, 1.0F, 500L, 100L, new LinearInterpolator(), null);
   }
}
