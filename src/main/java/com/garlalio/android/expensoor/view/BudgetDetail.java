/*
 * Shows one budget, loaded by the int id passed in its intent, with its limit, how much is used or
 * left, a progress bar, the period dates and a marker for today. onCreate inflates the layout and
 * binds the views once, and onStart reloads the budget and refills every view each time the screen
 * starts. If the budget cannot be loaded or is not viewable, the activity finishes. updateGraph
 * fills the amount texts and the bar. It runs again when the bar is first measured, so the texts
 * can shrink to fit its width, and again each time a tap on the bar flips includePlannedExpenses.
 */
package com.garlalio.android.expensoor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.animation.ObjectAnimator;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.view.control.BudgetProgressBar;
import com.garlalio.android.expensoor.view.control.CustomSpinner;
import com.garlalio.android.expensoor.view.control.CustomSpinnerButton;
import com.garlalio.android.expensoor.view.control.ExtendedProgressBar;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.math.BigDecimal;
import java.util.List;

public class BudgetDetail extends Activity {

	protected TextView titleView;

	protected TextView descriptionView;

	protected RelativeLayout dateMarkLayout;

	protected TextView dateMarkDay;

	protected TextView dateMarkMonth;

	protected TextView titleValue;

	protected TextView leftView;

	protected TextView leftString;

	protected TextView usedView;

	protected TextView firstDate;

	protected TextView lastDate;

	protected ExtendedProgressBar progress;

	private Budget budget;

	protected TextView dueDateView;

	protected LinearLayout budgetHiddingDetails;

	private CustomSpinnerButton buttonIncludedExpenses;
	private CustomSpinnerButton buttonBudgetHistory;

	private OptionsButton editButton;

	/**
	 * Intent extra key for the budget id, written by createIntent and read in onStart, which falls
	 * back to 0 when it is missing.
	 */
	public static final String INTENT_VALUE_ID = "id";

	/**
	 * Chooses whether amounts count planned expenses. A tap on the progress bar flips it, and it
	 * is passed on to the included-expenses screen.
	 */
	private boolean includePlannedExpenses = false;

	/**
	 * Stays 0 until the progress bar is first measured. While it is 0, updateGraph keeps the
	 * default text size and does no shrinking.
	 */
	private int progressBarWidth = 0;

	/**
	 * Kept so a tap on the bar can cancel a running animation before the bar is redrawn.
	 */
	private ObjectAnimator budgetProgressbarAnimation = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeComponents();
	}

	@Override
	protected void onStart() {
		super.onStart();

		try {
			// Looks the budget up by the id extra. A missing extra gives id 0.
			Budget budget = Budget.getInstance(this);
			Budget loaded = (Budget) budget.findById(getIntent().getIntExtra(INTENT_VALUE_ID, 0));

			// A budget that loads but is not viewable is handled the same way as one that is not
			// found.
			if (!loaded.isViewable()) {
				throw new NoRecordsFoundException("Budget is either deleted or not active.");
			}

			this.budget = loaded;
		} catch (NoRecordsFoundException e) {
			Log.e("Budget detail - budget could not be loaded.");
			e.printStackTrace();
			// Finishing and returning stops the code below from using a budget field that was
			// never set.
			finish();
			return;
		}

		if (budget.isArchived()) {
			descriptionView.setVisibility(View.GONE);
		} else {
			descriptionView.setText(getBudgetDetailSubtitle(budget));
		}

		dueDateView.setText(getBudgetDescription(budget));

		// Amounts are stored in hundredths, so 12345 becomes 123.45. A negative limit is shown as
		// zero below.
		BigDecimal limit = budget.getLimit(false).divide(new BigDecimal(100), NumberFormat.roundingPrecision, NumberFormat.roundingMode);

		titleView.setText(budget.name);
		titleValue.setText(CurrencyFormat.format((limit.compareTo(BigDecimal.ZERO) < 0) ? BigDecimal.ZERO : limit, Account
				.getActive(this).getCurrency()));

		// When the bar has not been measured yet, this draws at the default size, and the measure
		// listener redraws later.
		updateGraph(includePlannedExpenses);

		this.firstDate.setText(DateFormat.getInstance(this).format(new SimpleDate(budget.start_date), this));
		this.lastDate.setText(DateFormat.getInstance(this).format(new SimpleDate(budget.next_date), this));

		// The container starts hidden and is shown again only if the history button or the
		// included-expenses button is made visible below.
		budgetHiddingDetails.setVisibility(LinearLayout.GONE);

		// Both the throw for an archived budget and the throw for a history with nothing but this
		// budget go to the catch, which hides the history button.
		try {
			if (this.budget.isArchived()) {
				throw new NoRecordsFoundException();
			}

			List<Model> history = this.budget.findHistory(true);
			// A one-entry history whose uuid matches this budget means there is no earlier period
			// to show.
			if (history.size() == 1 && ((Budget) history.get(0)).uuid.equals(this.budget.uuid)) {
				throw new NoRecordsFoundException();
			}

			budgetHiddingDetails.setVisibility(LinearLayout.VISIBLE);
			buttonBudgetHistory.setVisibility(View.VISIBLE);
		} catch (NoRecordsFoundException e) {
			// If no previous budgets, hide this button
			buttonBudgetHistory.setVisibility(View.GONE);
		}

		// Show included expenses button, if there are any included expenses.
		if (budget.getAmount(includePlannedExpenses).compareTo(BigDecimal.ZERO) > 0) {
			budgetHiddingDetails.setVisibility(LinearLayout.VISIBLE);
			buttonIncludedExpenses.setVisibility(View.VISIBLE);
		} else {
			buttonIncludedExpenses.setVisibility(View.GONE);
		}

		// If title value has more then 10 characters, scale it down.
		if (titleValue.getText().length() > 10) {
			titleValue.setTextSize(17);
			titleView.setTextSize(17);
		}

		if (!budget.isEditable()) {
			editButton.setVisibility(View.GONE);
		}

		// Animate progress bar from zero
		this.budgetProgressbarAnimation = ObjectAnimator.ofInt(progress, "progress", new int[] { 0, progress.getProgress() });
		budgetProgressbarAnimation.setDuration(1500);
		budgetProgressbarAnimation.start();

		GoogleAnalyticsHelper.onActivityStart(this);
		GoogleAnalyticsHelper.trackView(this, "/budgets/detail");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalyticsHelper.onActivityStop(this);
	}

	/**
	 * Shows the absolute difference as the amount left or over, and the amount used, with both
	 * divided by 100 from stored hundredths. It colours them green, or red when the difference is
	 * negative. It then measures the three texts and drops them from 18 to 14 when, with a known
	 * bar width, together they are wider than the bar minus 20 dp.
	 */
	private void updateGraph(boolean includePlannedExpenses) {
		BigDecimal difference = budget.getDifference(includePlannedExpenses).divide(new BigDecimal(100), NumberFormat.roundingPrecision, NumberFormat.roundingMode);
		BigDecimal amount = budget.getAmount(includePlannedExpenses).divide(new BigDecimal(100), NumberFormat.roundingPrecision, NumberFormat.roundingMode);

		leftView.setText(CurrencyFormat.format(difference.abs(), Account.getActive(this).getCurrency()));
		usedView.setText(Html.fromHtml(String.format(
				getString(includePlannedExpenses ? R.string.view_budget_detail_used_and_planned : R.string.view_budget_detail_used),
				CurrencyFormat.format(amount, Account.getActive(this).getCurrency()))));

		BudgetProgressBar.setupProgressBar(getResources(), progress, new BudgetProgressBar.BudgetProgressBarDataAdapter(budget),
				R.drawable.progressbar_horizontal_red, R.drawable.progressbar_horizontal, includePlannedExpenses);

		if (difference.compareTo(BigDecimal.ZERO) < 0) {
			// Over the limit
			this.leftView.setTextColor(getBaseContext().getResources().getColor(R.color.red));
			this.leftString.setTextColor(getBaseContext().getResources().getColor(R.color.red));
			this.leftString.setText(R.string.view_budget_detail_over);

		} else {
			// Within the limit
			this.leftView.setTextColor(getBaseContext().getResources().getColor(R.color.green));
			this.leftString.setTextColor(getBaseContext().getResources().getColor(R.color.green));
			this.leftString.setText(R.string.view_budget_detail_left);
		}

		// A spec of 0 is UNSPECIFIED, so each view measures to its natural text width.
		leftView.measure(0, 0);
		leftString.measure(0, 0);
		usedView.measure(0, 0);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float scale = metrics.density;

		int textSize = 18;
		// Example: with a 300 px bar at density 2, texts wider than 260 px in total drop to size
		// 14.
		if (progressBarWidth > 0) {
			if ((leftView.getMeasuredWidth() + leftString.getMeasuredWidth() + usedView.getMeasuredWidth()) > (progressBarWidth - 20
					* scale)) {
				textSize = 14;

				// After shrinking, a left text longer than 15 characters is cut to its first 15
				// characters plus "...".
				if (leftView.getText().length() > 15) {
					leftView.setText(leftView.getText().subSequence(0, 15) + "...");
				}
			}
		}

		leftView.setTextSize(textSize);
		leftString.setTextSize(textSize);
		usedView.setTextSize(textSize);
	}

	/**
	 * Places the date marker along the bar in proportion to how much of the start_date to
	 * next_date period has passed. It hides the marker when today is outside that period.
	 */
	private void setMarker(int width, int height) {
		long dateStart = budget.start_date;
		long dateNext = budget.next_date;
		SimpleDate currentDate = new SimpleDate();
		SimpleDate startDate = new SimpleDate(dateStart);
		SimpleDate endDate = new SimpleDate(dateNext);

		// Marks only if today is > start date and today is < end date.
		if (currentDate.getTimestamp() >= startDate.getDateTimestamp() && currentDate.getTimestamp() <= endDate.getDateTimestamp()) {

			long difference = dateNext - dateStart;

			BigDecimal diffToCurrent = (new BigDecimal(SimpleDate.getCurrentTimeTimestamp()).subtract(new BigDecimal(dateStart)));
			// Example: a period of 1000 on a 500 px bar gives 0.5 px per unit, so 250 units after
			// the start puts the marker at 125 px.
			BigDecimal pixelsPerSecond = new BigDecimal(width).divide(new BigDecimal(difference), 10, NumberFormat.roundingMode);

			long position = pixelsPerSecond.multiply(diffToCurrent).longValue();

			// Clamped so the marker never goes past the right end of the bar.
			if (position > width)
				position = width;

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Moves the marker left by 8 scaled pixels from the computed point.
			position -= 8 * metrics.scaledDensity;

			RelativeLayout.LayoutParams relLayPara = (RelativeLayout.LayoutParams) dateMarkLayout.getLayoutParams();
			relLayPara.setMargins((int) position, 0, 0, 0);
			dateMarkLayout.setLayoutParams(relLayPara);

			dateMarkDay.setText(String.valueOf(currentDate.getDay()) + ".");
			// %tb gives the abbreviated month name. A dot is added only if the name does not
			// already end with one.
			String month = String.format("%tb", currentDate.getCalendar());
			dateMarkMonth.setText(month + (month.endsWith(".") ? "" : "."));

			dateMarkLayout.setVisibility(View.VISIBLE);
		} else {
			dateMarkLayout.setVisibility(View.GONE);
		}
	}

	private void initializeComponents() {

		// The layout must be set before any findViewById call below, or those calls find nothing.
		setContentView(R.layout.view_budget_detail);

		titleView = (TextView) findViewById(R.id.title);
		titleValue = (TextView) findViewById(R.id.value);
		leftView = (TextView) findViewById(R.id.left);
		usedView = (TextView) findViewById(R.id.used);
		descriptionView = (TextView) findViewById(R.id.description);
		leftString = (TextView) findViewById(R.id.left2);
		dateMarkDay = (TextView) findViewById(R.id.date_mark_day);
		dateMarkMonth = (TextView) findViewById(R.id.date_mark_month);
		firstDate = (TextView) findViewById(R.id.firstDate);
		lastDate = (TextView) findViewById(R.id.lastDate);
		dateMarkLayout = (RelativeLayout) findViewById(R.id.date_mark_layout);
		dueDateView = (TextView) findViewById(R.id.due_date);

		progress = (ExtendedProgressBar) findViewById(R.id.progress);

		budgetHiddingDetails = (LinearLayout) findViewById(R.id.budget_hidding_details);

		buttonIncludedExpenses = (CustomSpinnerButton) findViewById(R.id.button_included_expenses);
		buttonIncludedExpenses.setOnTouchActionUpListener(buttonIncludedExpensesOnClickListener);
		buttonBudgetHistory = (CustomSpinnerButton) findViewById(R.id.button_budget_history);
		buttonBudgetHistory.setOnTouchActionUpListener(buttonBudgetHistoryOnTouchActionUpListener);

		// The edit button is expected to be the first child of the options bar.
		editButton = (OptionsButton) ((LinearLayout) findViewById(R.id.options_bar)).getChildAt(0);

		// Events for components

		// Detect change of size. Once measured, set marker.

		editButton.setOnClickListener(editButtonOnClickListener());

		progress.setOnMesureChangedListener(progressOnMeasureChangedListener());
		progress.setOnClickListener(progressOnClickListener);


	}

	/**
	 * Places the marker on every measurement, but redraws the graph only on the first one, while
	 * progressBarWidth is still 0. The width is saved after the check, so later measurements only
	 * move the marker.
	 */
	private ExtendedProgressBar.onMesureChangedListener progressOnMeasureChangedListener() {
		return new ExtendedProgressBar.onMesureChangedListener() {

			@Override
			public void onMesureChanged(int width, int height) {
				setMarker(width, height);

				// Update graph only on the first measurement
				boolean update = true;

				if (progressBarWidth != 0)
					update = false;

				progressBarWidth = width;

				if (update)
					updateGraph(includePlannedExpenses);
			}
		};
	}

	private View.OnClickListener editButtonOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Finishing after starting the editor means this screen is not left behind with
				// data from before the edit.
				startActivity(BudgetAdd.createIntent(BudgetDetail.this, budget.id));
				finish();
			}
		};
	}

	private View.OnClickListener progressOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// if running, stop it
			if (budgetProgressbarAnimation != null && budgetProgressbarAnimation.isRunning()) {
				budgetProgressbarAnimation.cancel();
			}

			// Invert
			includePlannedExpenses = !includePlannedExpenses;

			updateGraph(includePlannedExpenses);
		}
	};

	private CustomSpinner.OnTouchActionUpListener buttonIncludedExpensesOnClickListener = new CustomSpinner.OnTouchActionUpListener() {

		@Override
		public boolean onTouchUp(View v) {
			startActivity(BudgetIncludedExpenses.createIntent(BudgetDetail.this, budget.uuid, includePlannedExpenses));

			return false;
		}
	};

	private CustomSpinner.OnTouchActionUpListener buttonBudgetHistoryOnTouchActionUpListener = new CustomSpinner.OnTouchActionUpListener() {

		@Override
		public boolean onTouchUp(View v) {
			startActivity(BudgetHistory.createIntent(BudgetDetail.this, budget.uuid));

			return false;
		}
	};

	/**
	 * Creates the text telling when the budget is due.
	 * 
	 * @param budget
	 *            Budget
	 * @return String
	 */
	protected String getDueInText(Budget budget, boolean firstCapital) {
		// A type 1 budget always gives "due" plus "today". Other types count whole days to
		// next_date, with the count truncated toward zero. Example: next_date 259200 after today's
		// date timestamp gives 3, so the text reads "due in 3 days". When firstCapital is false,
		// the first word is lowercased so it can sit inside a sentence.
		Context context = budget.getContext();
		// Type 1 is a daily budget
		int text = (budget.type == 1) ? R.string.dueDate_Due : R.string.dueDate_DueIn;
		String firstPart = (!firstCapital) ? context.getString(text).toLowerCase() : context.getString(text);
		String secondPart = "";

		if (budget.type == 1) {
			secondPart = context.getString(R.string.dueDate_Today);
		} else {
			// set reference dates
			SimpleDate current = new SimpleDate();

			long currentTimestamp = current.getDateTimestamp();
			long nextTimestamp = budget.next_date;

			long diff = (nextTimestamp - currentTimestamp) / 86400; // whole days until next date

			secondPart = Math.abs((diff)) + " ";

			if (diff == 1) {
				secondPart += context.getString(R.string.dueDate_Day);
			} else {
				secondPart += context.getString(R.string.dueDate_Days);
			}
		}

		return firstPart + " " + secondPart;
	}

	protected String getBudgetDetailSubtitle(Budget budget) {
		String result = "";

		// Budgets with a rollover parent get a longer subtitle: the limit, the carried amount with
		// the earlier period's dates, and then the due text.
		if (budget.hasRolloverParent()) {
			String rolloverText = "";

			try {
				Budget rolloverFrom = budget.findPreviousRolloverBudget();

				// A rollover of zero or more picks the remaining text, and a negative one picks
				// the lacking text. The amount shown is always positive.
				int rolloverTextId = budget.rollover.compareTo(BigDecimal.ZERO) >= 0 ? R.string.view_budget_detail_rollover_subtitle_remaining
						: R.string.view_budget_detail_rollover_subtitle_lacking;

				String rolloverFromString = DateFormat.getInstance(this).format(new SimpleDate(rolloverFrom.start_date), false, this);
				String rolloverToString = DateFormat.getInstance(this).format(new SimpleDate(rolloverFrom.next_date), false, this);
				rolloverText = budget.getContext().getString(rolloverTextId,
						CurrencyFormat.format(budget.rollover.abs().divide(new BigDecimal(100)), Account.getActive(this).getCurrency()),
						rolloverFromString, rolloverToString);
			} catch (NoRecordsFoundException e) {
				e.printStackTrace();
			}

			String amountLimitString = CurrencyFormat.format(budget.amount_limit.divide(new BigDecimal(100)), Account.getActive(this)
					.getCurrency());

			String dueInText = getDueInText(budget, false);

			result = getString(R.string.view_budget_detail_rollover_subtitle, amountLimitString, rolloverText, dueInText);
		} else {
			result = getDueInText(budget, true);
		}

		return result;
	}

	/**
	 * Creates budget description text
	 * 
	 * @param budget
	 *            budget that we're describing.
	 * @return budget description text.
	 */
	protected String getBudgetDescription(Budget budget) {

		// budget renew type
		int textId = 0;
		// Types 0, 1, 2, 3 and 5 have their own text. Any other type value, 4 included, falls to
		// monthly.
		switch (budget.type) {
		case 0:
			textId = R.string.dueDate_Never;
			break;
		case 1:
			textId = R.string.dueDate_Daily;
			break;
		case 2:
			textId = R.string.dueDate_Weekly;
			break;
		case 3:
			textId = R.string.dueDate_BiWeekly;
			break;
		case 5:
			textId = R.string.dueDate_Yearly;
			break;
		default:
			textId = R.string.dueDate_Monthly;
			break;
		}

		String budgetRenewType = getString(textId);

		String budgetSpecificExpenses = "";
		// Tags mode 0 covers all expenses, 2 all expenses except the given tags, others only the given tags.
		if (budget.tags == 0) {
			budgetSpecificExpenses = getString(R.string.dueDate_ForAllExpenses);

		} else {
			String tags = Tag.getTagString(budget.getTags());

			textId = R.string.dueDate_ForSpecificTags;
			// Tags mode 2 lists the tags as exclusions. Any other non-zero mode names them as the
			// only expenses covered.
			if (2 == budget.tags) {
				textId = R.string.dueDate_ForAllExpensesExcept;
			}

			budgetSpecificExpenses = getString(textId, tags);
		}

		return getString(R.string.view_budget_detail_description, budgetRenewType, budgetSpecificExpenses);
	}

	/**
	 * Builds the intent that opens this screen for the budget with the given id.
	 */
	public static Intent createIntent(Context context, int id) {
		Intent intent = new Intent(context, BudgetDetail.class);
		intent.putExtra(INTENT_VALUE_ID, id);

		return intent;
	}
}
