/*
 * Abstract graphs screen that asks for an entries sync over the presenter's timespan and inflates
 * a donut chart and a bubble chart, each with a left and right text panel. Loader 1 starts in
 * onCreateView, loader 2 is started through restartLoaders, and new loader-callback and listener
 * objects, each handed this fragment, are attached to both charts. The static updateDonutText and
 * showBubbleData turn the shared fields graphRows, totalAmount, entryCount and transactionCount
 * into label and summary text; the bubble path also queries EntriesProvider directly. Animation
 * runnables are posted on resume, cancelled on pause, and donut slice animators are stopped on
 * stop.
 */
package app.entries2;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.garlalio.android.expensoor.widgets.AddWithSwipeButton;
import com.garlalio.android.expensoor.widgets.charts.bubble.BubbleChart;
import com.garlalio.android.expensoor.widgets.charts.donut.DonutChart;

import app.cache.WidgetRegistry;
import app.chart.donut.DonutSliceState;
import app.click.EntriesQuery;
import app.database.EntriesProvider;
import app.di.AppComponent;
import app.dialog.InjectedFragment;
import errors.ErrorDialogHelper;
import app.listeners.SessionManager;
import app.pdf.DateFormats;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import app.planning.ActivityCallback;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncBatch;
import app.sync.batch.SyncScheduler;
import app.timespan.TimeSpan;
import app.util.WidgetUpdater;
import org.dyn4j.dynamics.World;
import ui.Amount;
import ui.BaseEntity;
import ui.CategoryModel;
import ui.RecordType;
import ui.TimespanModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseGraphsFragment extends InjectedFragment {
   public View rootView;
   public SwipeRefreshLayout refreshLayout;
   public AddWithSwipeButton addButton;
   public BubbleChart bubbleChart;
   public DonutChart donutChart;
   /**
    * Built once in onCreateView; showCategoryData works on a clone so that its per-call category
    * and tag filters never change this base query.
    */
   public EntriesQuery chartConfig = null;
   public TextView donutLeftText;
   public TextView donutRightText;
   public TextView bubbleLeftText;
   public TextView bubbleRightText;
   public BigDecimal totalAmount;
   public int entryCount;
   public int transactionCount;
   public ArrayList selectedRows;
   /**
    * Rows for the current donut selection; when empty, both text builders fall back to totalAmount
    * and the all-categories wording, and when not empty their tag ids filter the bubble query.
    */
   public ArrayList graphRows;
   public ArrayList removedRows;
   public ArrayList bubbleRows;
   /**
    * Copied into the query's hidden flag by createChartConfig, so a subclass must set it before
    * calling super.onCreateView for it to take effect.
    */
   public boolean isExpenses = true;
   public DecimalFormatter percentFormatter;
   public ActivityCallback activityCallback;
   public CategoryLoaderCallbacks entriesLoaderCallbacks;
   public TagLoaderCallbacks sumLoaderCallbacks;
   /**
    * Non-null while a ChartAnimator is posted on the bubble chart; onResume posts only when it is
    * null, and cancelBubbleUpdate clears it so the next resume can post again.
    */
   public ChartAnimator pendingRefresh;
   public app.dialog.ConfirmationDialog dialogManager;

   /**
    * Destroying loader 2 before initLoader makes the LoaderManager build a new loader with
    * sumLoaderCallbacks, instead of reusing an existing loader with the same id and its old data.
    */
   public static void restartLoaders(BaseGraphsFragment fragment) {
      fragment.getLoaderManager().destroyLoader(2);
      fragment.getLoaderManager().initLoader(2, null, fragment.sumLoaderCallbacks);
   }

   /**
    * Schedules one GET_LIST request for EntriesResource, bounded by the presenter timespan's
    * formatted start and end, after SyncBatch has expanded the request's dependencies.
    */
   public final void syncEntries() {
      FragmentActivity activity = this.getActivity();
      ArrayList requests = new ArrayList();
      SyncOperation operation = SyncOperation.GET_LIST;
      Action.SyncParams params = new Action.SyncParams();
      params.put("from", this.presenter.timespan.formatStart());
      params.put("to", this.presenter.timespan.formatEnd());
      SyncAdapterRequest request = new SyncAdapterRequest(EntriesResource.class, operation, params);
      SyncBatch.expandDependencies(request);
      requests.add(request);
      SyncScheduler.schedule(activity, requests, null);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      this.syncEntries();
      this.rootView = inflater.inflate(R.layout.fragment_graphs, container, false);
      AppComponent component = ((App)this.getActivity().getApplicationContext()).appComponent;
      component.clientConfig.get();
      component.appContext.get();
      this.presenter = (TimespanModel)component.viewModule.get();
      this.dateFormatter = (DateFormats)component.mapper.get();
      this.currencyRepository = (WidgetRegistry)component.formatter.get();
      this.formatter = (MoneyFormatter)component.converter.get();
      this.numberFormatter = (DecimalFormatter)component.decimalFormat.get();
      this.preferences = (SessionManager)component.eventBus.get();
      this.percentFormatter = (DecimalFormatter)component.decimalFormat.get();
      this.addButton = (AddWithSwipeButton)this.rootView.findViewById(R.id.addItemButton);
      this.addButton.setActivity(this.getActivity());
      this.refreshLayout = (SwipeRefreshLayout)this.rootView.findViewById(R.id.refreshLayout);
      this.bubbleChart = (BubbleChart)this.rootView.findViewById(R.id.bubblChart);
      this.donutChart = (DonutChart)this.rootView.findViewById(R.id.donutChart);
      this.chartConfig = this.createChartConfig(this.presenter);
      NestedScrollView scrollView = (NestedScrollView)this.rootView.findViewById(R.id.graphsScrollView);
      this.graphRows = new ArrayList();
      this.donutLeftText = (TextView)this.rootView.findViewById(R.id.donutDataLeft);
      this.donutRightText = (TextView)this.rootView.findViewById(R.id.donutDataRight);
      this.bubbleRows = new ArrayList();
      this.bubbleLeftText = (TextView)this.rootView.findViewById(R.id.bubbleDataLeft);
      this.bubbleRightText = (TextView)this.rootView.findViewById(R.id.bubbleDataRight);
      this.refreshLayout.setOnRefreshListener(new ChartRefreshListener(this));
      // These two callback fields are the ones that own the loaders: loader 1 is initialised here
      // and restartLoaders uses sumLoaderCallbacks for loader 2; the chart listeners below get
      // separate instances.
      this.entriesLoaderCallbacks = new CategoryLoaderCallbacks(this);
      this.sumLoaderCallbacks = new TagLoaderCallbacks(this);
      this.getLoaderManager().initLoader(1, null, this.entriesLoaderCallbacks);
      TimespanModel presenter = this.presenter;
      // Registered on the presenter and kept in a field so that onDestroyView can remove this
      // exact instance again.
      ActivityCallback callback = new ActivityCallback(this, 7);
      presenter.listeners.add(callback);
      this.activityCallback = callback;
      this.donutChart.setOnSliceSelectListener(new ChartListener(this));
      this.donutChart.setOnSliceRemoveListener(new ConfirmListener(this));
      this.donutChart.setOnAnimate(new CategoryLoaderCallbacks(this));
      this.bubbleChart.setOnBubbleSelectedListener(new TagLoaderCallbacks(this));
      this.bubbleChart.setOnBubbleRemovedListenerListener(new ChartListener(this));
      return this.rootView;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      this.presenter.removeListener(this.activityCallback);
   }

   @Override
   public final void onPause() {
      super.onPause();
      // Removes the posted bubble runnable and clears the physics world while the fragment is not
      // visible.
      this.cancelBubbleUpdate();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Only the first runnable is kept in pendingRefresh, so cancelBubbleUpdate can remove that
      // one but not the ChartAnimator with mode 1 posted after it.
      if (this.pendingRefresh == null) {
         this.pendingRefresh = new ChartAnimator(this, 0);
         this.bubbleChart.post(this.pendingRefresh);
         this.bubbleChart.post(new ChartAnimator(this, 1));
      }
   }

   @Override
   public final void onStop() {
      super.onStop();
      // Marks every donut slice inactive and cancels its sweep and start animators, dropping each
      // reference so no slice keeps a stopped animator.
      Iterator iterator = this.donutChart.slices.iterator();

      while(iterator.hasNext()) {
         DonutSliceState slice = (DonutSliceState)iterator.next();
         slice.active = false;
         ValueAnimator animator = slice.sweepAnimator;
         if (animator != null) {
            animator.cancel();
            slice.sweepAnimator.setupStartValues();
            slice.sweepAnimator = null;
         }

         animator = slice.startAnimator;
         if (animator != null) {
            animator.cancel();
            slice.startAnimator.setupStartValues();
            slice.startAnimator = null;
         }
      }

   }

   /**
    * Fills the donut panels from the selected rows: labels on the left; on the right the sum, its
    * share of totalAmount, the entry and transaction counts and the per-day figure, one per line.
    */
   public static void updateDonutText(BaseGraphsFragment fragment) {
      fragment.donutLeftText.setText("");
      fragment.donutRightText.setText("");
      if (!fragment.graphRows.isEmpty()) {
         StringBuilder labels = new StringBuilder();
         StringBuilder values = new StringBuilder();
         BigDecimal sum = new BigDecimal(0);
         int entries = 0;
         int transactions = 0;

         for(Iterator iterator = fragment.graphRows.iterator(); iterator.hasNext(); ) {
            GraphRow row = (GraphRow)iterator.next();
            String label = row.label;
            long count = row.count;
            labels.append(label).append("\n");
            sum = sum.add(row.amount);
            // Rows without a tag are counted as transactions
            if (row.tagId == null) {
               transactions += count;
            } else {
               entries += count;
            }
         }

         // A single selected row gets two extra newlines (i runs 0 and 1), so the left label
         // column gets padded height; the loop is never reached with zero rows because this branch
         // requires a non-empty list.
         if (fragment.graphRows.size() < 2) {
            for(int i = 0; i <= 2 - fragment.graphRows.size(); ++i) {
               labels.append("\n");
            }
         }

         MoneyFormatter formatter = fragment.formatter;
         Amount dataSet = fragment.preferences.createDataSet();
         StringBuilder summary = values.append(formatter.formatCurrency(sum, dataSet.name, -1)).append("\n");
         // Scale 2 with rounding mode 6 (HALF_EVEN): a sum of 25 against a total of 100 gives
         // 0.25. totalAmount must be non-zero, since BigDecimal.divide throws on a zero divisor.
         BigDecimal share = sum.divide(fragment.totalAmount, 2, 6);
         summary.append(DecimalFormatter.formatPercent(share)).append("\n")
               .append(fragment.buildCountSummary(entries, transactions)).append("\n")
               .append(fragment.formatAmountPerDay(sum));
         fragment.donutLeftText.setText(labels.toString());
         fragment.donutRightText.setText(summary.toString());
      } else {
         // With no selection, the whole period is shown: the share is fixed at 1 and the counts
         // come from entryCount and transactionCount.
         String allCategories = fragment.getResources().getString(R.string.all_categories);
         StringBuilder values = new StringBuilder();
         MoneyFormatter formatter = fragment.formatter;
         BigDecimal total = fragment.totalAmount;
         Amount dataSet = fragment.preferences.createDataSet();
         StringBuilder summary = values.append(formatter.formatCurrency(total, dataSet.name, -1)).append("\n");
         BigDecimal share = new BigDecimal(1);
         summary.append(DecimalFormatter.formatPercent(share)).append("\n")
               .append(fragment.buildCountSummary(fragment.entryCount, fragment.transactionCount)).append("\n")
               .append(fragment.formatAmountPerDay(fragment.totalAmount));
         fragment.donutLeftText.setText(allCategories + "\n\n");
         fragment.donutRightText.setText(summary.toString());
      }

   }

   /**
    * Nothing is touched once the fragment is detached. Selected labels are shown by name;
    * otherwise the fallback list is shown under the all-tags title, and with neither, both panels
    * stay empty.
    */
   public static void showBubbleData(BaseGraphsFragment fragment, ArrayList selectedLabels, ArrayList fallbackLabels) {
      if (fragment.isAdded()) {
         fragment.bubbleLeftText.setText("");
         fragment.bubbleRightText.setText("");
         if (!selectedLabels.isEmpty()) {
            fragment.showCategoryData(selectedLabels, false);
         } else if (fallbackLabels != null && fallbackLabels.size() > 0) {
            fragment.showCategoryData(fallbackLabels, true);
         } else {
            fragment.bubbleLeftText.setText("");
            fragment.bubbleRightText.setText("");
         }
      }

   }

   /**
    * The formatted start and effective end dates go into code and name, and showCategoryData later
    * passes those two fields as bind arguments. The reconciliation category's local id is stored
    * in symbol only when that category is found.
    */
   public final EntriesQuery createChartConfig(TimespanModel presenter) {
      EntriesQuery config = new EntriesQuery();
      String start = DateFormats.formatFull(presenter.timespan.getStart());
      String end = DateFormats.formatFull(presenter.getEffectiveDate());
      config.code = start;
      config.name = end;
      config.entries = presenter.getAccountNames();
      config.hidden = this.isExpenses;
      config.isDefault = true;
      BaseEntity reconciliation = (CategoryModel)new CategoryModel(this.getContext())
            .findByEntityId(com.telbelia.api.rest.model.System.Category.RECONCILIATION.toString());
      if (reconciliation != null) {
         config.symbol = reconciliation.localId;
      }

      return config;
   }

   /**
    * The day count comes from WidgetUpdater.daysBetween over the timespan end and start; r1_2.M
    * combines it with the amount, and the result is formatted with the current data set's name
    * into chart_amount_per_day.
    */
   public final String formatAmountPerDay(BigDecimal amount) {
      TimeSpan timespan = this.presenter.timespan;
      int days = WidgetUpdater.daysBetween(timespan.getEnd(), timespan.getStart());
      Resources resources = this.getResources();
      MoneyFormatter formatter = this.formatter;
      BigDecimal perDay = r1_2.M(amount, new BigDecimal(days));
      Amount dataSet = this.preferences.createDataSet();
      return resources.getString(R.string.chart_amount_per_day, formatter.formatCurrency(perDay, dataSet.name, -1));
   }

   /**
    * Entries use the subclass's plural resource; transactions use the start-of-sentence plural
    * when they come first, and otherwise the mid-sentence form after a ", " separator. With 3
    * entries and 0 transactions only the entry text is returned, and with both counts at zero the
    * result is empty.
    */
   public final String buildCountSummary(int entries, int transactions) {
      String summary = "";
      if (entries > 0) {
         Resources resources = this.getResources();
         boolean expenses = this.isExpenses;
         RecordType recordType = RecordType.EXPENSE;
         summary = "" + resources.getQuantityString(this.countPluralRes(), entries, Integer.valueOf(entries));
      }

      if (transactions > 0) {
         int pluralRes = summary.isEmpty()
               ? R.plurals.entry_graphs_transaction_count_start_sentence
               : R.plurals.entry_graphs_transaction_count;
         String quantityString = this.getResources().getQuantityString(pluralRes, transactions, Integer.valueOf(transactions));
         return ErrorDialogHelper.toBuilder(summary)
               .append(!summary.isEmpty() ? ErrorDialogHelper.withSeparator(", ", quantityString) : quantityString)
               .toString();
      } else {
         return summary;
      }
   }

   public abstract int countPluralRes();

   /**
    * Builds the bubble panel text from one aggregate query: the category ids of the labels and the
    * tag ids of graphRows narrow a clone of chartConfig, and the first result row supplies the sum
    * and the counts.
    */
   public final void showCategoryData(List labels, boolean allTags) {
      StringBuilder names = new StringBuilder();
      StringBuilder values = new StringBuilder();
      EntriesQuery filter = this.chartConfig.clone();
      ArrayList categoryIds = new ArrayList();

      for(Iterator iterator = labels.iterator(); iterator.hasNext(); ) {
         CategoryLabel label = (CategoryLabel)iterator.next();
         names.append(label.categoryName).append("\n");
         categoryIds.add(label.categoryId);
      }

      if (!categoryIds.isEmpty()) {
         filter.rates = categoryIds;
         filter.position = 1;
      }

      ArrayList tagIds = new ArrayList();
      Iterator rowIterator = this.graphRows.iterator();

      while(rowIterator.hasNext()) {
         GraphRow row = (GraphRow)rowIterator.next();
         // String.valueOf turns a null tagId into the text "null", so untagged rows still add an
         // entry to the tag filter.
         tagIds.add(String.valueOf(row.tagId));
      }

      if (!tagIds.isEmpty()) {
         filter.history = tagIds;
         filter.precision = 1;
      }

      String[] projection = EntriesListFragment.buildQueryColumns(filter, this.preferences.currentUser);
      String selection = EntriesBrowserFragment.buildWhereClause(filter);
      String[] selectionArgs = EntriesBrowserFragment.buildBindArgs(filter.code, filter.name, filter.note);
      // Checked before querying because the content resolver is reached through getActivity, which
      // needs an attached fragment.
      if (!this.isAdded()) {
         return;
      }

      Uri uri = EntriesProvider.contentUri.buildUpon()
            .appendQueryParameter("having", EntriesBrowserFragment.buildTagCondition(filter)).build();
      Cursor cursor = this.getActivity().getContentResolver().query(uri, projection, selection, selectionArgs, null);
      // Only the first row is read; sumAmountMain comes back as text and is parsed exactly into a
      // BigDecimal.
      cursor.moveToNext();
      BigDecimal sum = new BigDecimal(cursor.getString(cursor.getColumnIndex("sumAmountMain")));
      int transactions = cursor.getInt(cursor.getColumnIndex("transactionsCount"));
      // entriesCount includes the transactions, so they are subtracted: an entriesCount of 5 with
      // a transactionsCount of 2 gives 3 entries.
      int entries = cursor.getInt(cursor.getColumnIndex("entriesCount")) - transactions;
      cursor.close();
      // Pads the names column: one label gets three newlines, two labels get two, and an empty
      // list gets four.
      if (labels.size() < 3) {
         for(int i = 0; i <= 3 - labels.size(); ++i) {
            names.append("\n");
         }
      }

      ArrayList rowLabels = new ArrayList();
      BigDecimal total;
      // The share is measured against the selected donut rows' combined amount when there are any,
      // and the row labels are collected at the same time for the percent sentence.
      if (this.graphRows.isEmpty()) {
         total = this.totalAmount;
      } else {
         total = BigDecimal.ZERO;
         Iterator totalIterator = this.graphRows.iterator();

         while(totalIterator.hasNext()) {
            GraphRow row = (GraphRow)totalIterator.next();
            total = total.add(row.amount);
            rowLabels.add(row.label);
         }
      }

      MoneyFormatter formatter = this.formatter;
      Amount dataSet = this.preferences.createDataSet();
      StringBuilder summary = values.append(formatter.formatCurrency(sum, dataSet.name, -1)).append("\n");
      String percentText;
      if (this.graphRows.isEmpty()) {
         BigDecimal share = r1_2.M(sum, total);
         percentText = DecimalFormatter.formatPercent(share);
      } else {
         Resources resources = this.getResources();
         BigDecimal share = r1_2.M(sum, total);
         String percent = DecimalFormatter.formatPercent(share);
         String[] rowNames = (String[])rowLabels.toArray(new String[rowLabels.size()]);
         StringBuilder joined = new StringBuilder();

         // Joins the row labels with ", ", so rows labelled Food and Rent become "Food, Rent"
         // inside entry_graphs_percent_of_category.
         for(int i = 0; i < rowNames.length; ++i) {
            String rowName = rowNames[i];
            if (i > 0) {
               joined.append(", ");
            }

            joined.append(rowName);
         }

         percentText = resources.getString(R.string.entry_graphs_percent_of_category, percent, joined.toString());
      }

      StringBuilder text = summary.append(percentText).append("\n")
            .append(this.buildCountSummary(entries, transactions)).append("\n")
            .append(this.formatAmountPerDay(sum));
      if (allTags) {
         this.bubbleLeftText.setText(R.string.all_tags);
      } else {
         this.bubbleLeftText.setText(names.toString());
      }

      this.bubbleRightText.setText(text.toString());
   }

   /**
    * Does nothing when no runnable is pending; otherwise it removes the posted runnable and
    * empties the chart's physics world, if there is one, of all bodies and joints.
    */
   public final void cancelBubbleUpdate() {
      ChartAnimator animator = this.pendingRefresh;
      if (animator != null) {
         this.bubbleChart.removeCallbacks(animator);
         this.pendingRefresh = null;
         BubbleChart chart = this.bubbleChart;
         World physics = chart.world;
         if (physics != null) {
            physics.removeAllBodiesAndJoints();
         }
      }

   }
}
