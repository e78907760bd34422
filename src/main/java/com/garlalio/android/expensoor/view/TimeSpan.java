/*
 * Lets the user choose the range of data the app shows. The range is either a financial month that
 * starts on a chosen day of the month, optionally with the previous month, or a custom timespan
 * picked with seven mutually exclusive toggles (custom range, all time, last 30 days, four month
 * buttons) and two date pickers. onCreate builds the widgets, then restores the screen from a
 * retained MyStateSaver after a configuration change, or else from the stored Timespan. Each of
 * the two panels is swapped by the visibility of a shown/hidden layout pair. The panel visible at
 * save time decides whether the save listener writes a financial month onto the active account or
 * a typed timespan. The dayInMonth field is shared by every month calculation, and updateBar draws
 * the period bar once the bar's width is known.
 */
package com.garlalio.android.expensoor.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Timespan;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.view.control.CurrencySelectDialog;
import com.garlalio.android.expensoor.view.control.CustomSpinnerDatePicker;
import com.garlalio.android.expensoor.view.control.OnOffToggleButton;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Time range view for shown data.
 *
 */
public class TimeSpan extends Activity {
  private RelativeLayout showFinancialMonth;
  private RelativeLayout showCustomTimespan;
  private RelativeLayout hiddenFinancialMonth;
  private RelativeLayout hiddenCustomTimespan;
  private Button dayInMonthBtn;
  private TextView dayInMonthTextView;
  private OptionsButton saveButton;
  private OnOffToggleButton togglePrevMonth;
  private CustomSpinnerDatePicker startDateSelector;
  private CustomSpinnerDatePicker endDateSelector;
  private ToggleButton toggleCustomRange;
  private ToggleButton toggleAllTime;
  private ToggleButton toggleLast30Days;
  private ToggleButton toggleMonth1;
  private ToggleButton toggleMonth2;
  private ToggleButton toggleMonth3;
  private ToggleButton toggleMonth4;
  private View bar;
  /**
   * The exclusive toggle group that selectToggleButton walks; it is filled at the end of
   * initializeComponents, so no toggle may be selected before that.
   */
  private List<ToggleButton> customTimespanButtons;
  /**
   * Start day of the financial period, 1 to 31 from the day dialog; it stays 0 until
   * setFinancialDay runs. Every month toggle, timespanIsRelMonth and updateBar read it.
   */
  private Integer dayInMonth = 0;
  /**
   * Measured pixel width of the bar; 0 means not yet measured, which is the only case where the
   * layout listener draws the bar.
   */
  private int barViewWidth = 0;
  /**
   * State retained from the previous instance across a configuration change; null on a fresh
   * start.
   */
  private MyStateSaver data;

  /**
   * Explicit intent that opens this screen.
   */
  public static Intent createIntent(final Context context) {
    return new Intent(context, TimeSpan.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initializeComponents();
    // Supplies the stored start day, previous-month flag, type and limits read below.
    Timespan timespan = new Timespan(this);

    // Default selected day shown.
    // Can be restored from the Data if some configuration change happens.
    setFinancialDay(timespan.getFinancialMonthStartDay());
    // Only the stored setting can turn this on here; otherwise the layout's default state stays.
    if (timespan.showPreviousMonth()) {
      togglePrevMonth.setChecked(true);
    }

    // Get the active account.
    Account.getActive(getApplicationContext());

    // Check if the view is being restored from some configuration change.
    data = (MyStateSaver) getLastNonConfigurationInstance();
    // setFinancialDay above has already filled both pickers and checked the custom-range toggle.
    // Both branches below overwrite the pickers, but the toggle only changes when a stored button
    // or type matches one.
    if (data != null) {
      // Restore shown timespan.
      startDateSelector.setDateAsLong(data.startDate);
      endDateSelector.setDateAsLong(data.endDate);
      // Restore shown day.
      togglePrevMonth.setChecked(data.displayPrev);
      // Restores the start day used by the month toggles and the bar. The day button label is only
      // refreshed in the financial-month branch below.
      dayInMonth = data.day;

      // Reselect the active toggle button.
      if (data.buttonSelected == R.id.toggle_customrange) {
        selectToggleButton(toggleCustomRange);
      } else if (data.buttonSelected == R.id.toggle_alltime) {
        selectToggleButton(toggleAllTime);
      } else if (data.buttonSelected == R.id.toggle_last30days) {
        selectToggleButton(toggleLast30Days);
      } else if (data.buttonSelected == R.id.toggle_month1) {
        selectToggleButton(toggleMonth1);
      } else if (data.buttonSelected == R.id.toggle_month2) {
        selectToggleButton(toggleMonth2);
      } else if (data.buttonSelected == R.id.toggle_month3) {
        selectToggleButton(toggleMonth3);
      } else if (data.buttonSelected == R.id.toggle_month4) {
        selectToggleButton(toggleMonth4);
      }

      // 1 means the financial-month panel was open when state was saved; any other value reopens
      // the custom panel.
      if (data.viewVisible == 1) {
        Log.d("Timespan view - " + "Show Financial Month");
        // Change the view to Show Financial Month.
        hiddenFinancialMonth.setVisibility(View.GONE);
        showFinancialMonth.setVisibility(View.VISIBLE);
        hiddenCustomTimespan.setVisibility(View.VISIBLE);
        showCustomTimespan.setVisibility(View.GONE);
        // Besides refreshing the day label, this resets both pickers to the period starting on
        // that day and checks the custom-range toggle, replacing the picker dates and toggle
        // restored above.
        setFinancialDay(data.day);
      } else {
        Log.d("Timespan - " + "Show Custom Timespan");
        // Change the view to Show Custom Timespan.
        hiddenFinancialMonth.setVisibility(View.VISIBLE);
        showFinancialMonth.setVisibility(View.GONE);
        hiddenCustomTimespan.setVisibility(View.GONE);
        showCustomTimespan.setVisibility(View.VISIBLE);
      }
    } else {
      // Data == null

      SimpleDate[] selectorDates;
      // Type codes as used in this file: 0 financial month, 1 all time, 2 last 30 days, 3 custom
      // range (the save listener writes 1, 2 and 3).
      if (0 == timespan.getType()) {
        // Show Financial Month.
        hiddenFinancialMonth.setVisibility(View.GONE);
        showFinancialMonth.setVisibility(View.VISIBLE);
        hiddenCustomTimespan.setVisibility(View.VISIBLE);
        showCustomTimespan.setVisibility(View.GONE);

        // No toggle is reselected for a financial month, so the custom-range toggle checked by
        // setFinancialDay stays on.
        selectorDates = new SimpleDate[] {
            new SimpleDate(timespan.getLimitFrom()),
            new SimpleDate(timespan.getLimitTo())
        };
      } else {
        // Show Custom Timespan.
        hiddenFinancialMonth.setVisibility(View.VISIBLE);
        showFinancialMonth.setVisibility(View.GONE);
        hiddenCustomTimespan.setVisibility(View.GONE);
        showCustomTimespan.setVisibility(View.VISIBLE);

        // Reselect the active toggle button.
        if (timespan.getType() == 2L) {
          // Last 30 days
          selectToggleButton(toggleLast30Days);

          selectorDates = new SimpleDate[] {
              new SimpleDate(timespan.getLimitFrom()),
              new SimpleDate(timespan.getLimitTo())
          };
        } else if (timespan.getType() == 1L) {
          // All time
          selectToggleButton(toggleAllTime);

          // All time leaves both pickers empty; setDate receives null for each.
          selectorDates = new SimpleDate[] { null, null };
        } else {
          // Custom Range
          // Check if it is one of the monthly ranges.
          if (timespanIsRelMonth(timespan, -2)) {
            selectToggleButton(toggleMonth1);
          } else if (timespanIsRelMonth(timespan, -1)) {
            selectToggleButton(toggleMonth2);
          } else if (timespanIsRelMonth(timespan, 0)) {
            selectToggleButton(toggleMonth3);
          } else if (timespanIsRelMonth(timespan, 1)) {
            selectToggleButton(toggleMonth4);
          } else {
            selectToggleButton(toggleCustomRange);
          }

          selectorDates = new SimpleDate[] {
              new SimpleDate(timespan.getLimitFrom()),
              new SimpleDate(timespan.getLimitTo())
          };
        }
      }

      // Reached only on a fresh start; a restored instance set its pickers from the saved longs
      // instead.
      startDateSelector.setDate(selectorDates[0]);
      endDateSelector.setDate(selectorDates[1]);
    }

    // Labels the month toggles with abbreviated month names (%tb) from a date on the 1st of the
    // current month. month4 gets next month, then one step back each for month3 (current), month2
    // and month1 (two months back).
    SimpleDate date = new SimpleDate().setDay(1);

    date.addMonth(1);
    toggleMonth4.setText(String.format("%tb", date.getCalendar()));
    // A ToggleButton replaces its text with textOn/textOff when checked state changes, so both are
    // set to the month name to keep the label fixed.
    toggleMonth4.setTextOn(toggleMonth4.getText());
    toggleMonth4.setTextOff(toggleMonth4.getText());
    date.subMonth(1);

    toggleMonth3.setText(String.format("%tb", date.getCalendar()));
    toggleMonth3.setTextOn(toggleMonth3.getText());
    toggleMonth3.setTextOff(toggleMonth3.getText());
    date.subMonth(1);

    toggleMonth2.setText(String.format("%tb", date.getCalendar()));
    toggleMonth2.setTextOn(toggleMonth2.getText());
    toggleMonth2.setTextOff(toggleMonth2.getText());
    date.subMonth(1);

    toggleMonth1.setText(String.format("%tb", date.getCalendar()));
    toggleMonth1.setTextOn(toggleMonth1.getText());
    toggleMonth1.setTextOff(toggleMonth1.getText());
  }

  /**
   * Paired with onActivityStart in onStart so the analytics helper sees each visible period of
   * this screen.
   */
  @Override
  protected void onStop() {
    super.onStop();
    GoogleAnalyticsHelper.onActivityStop(this);
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    GoogleAnalyticsHelper.onActivityStart(this);
    // Records this screen under the "/timespan" view path.
    GoogleAnalyticsHelper.trackView(this, "/timespan");
  }
  
  /**
   * Check if a custom timespan represents one of the relative months.
   *
   * @param timespan
   *            the timespan to check
   * @param relMonth
   *            the relative month OFFSET to check
   * @return true in case the timespan represents the month value used
   */
  private boolean timespanIsRelMonth(Timespan timespan, int relMonth) {
    // Only a type-3 (custom range) timespan can equal a month button. The range starts on day
    // dayInMonth of the current month shifted by relMonth, and ends one month after that. addMonth
    // changes tmpDate itself, so the second call builds on the first. Example: dayInMonth 15 in
    // March, relMonth -2 gives Jan 15 to Feb 15, which must equal both stored limits exactly.
    if (timespan.getType() == 3L) {
      SimpleDate tmpDate = new SimpleDate();
      tmpDate.setDay(tmpDate.getDayForDate(tmpDate.getYear(), tmpDate.getMonth(), dayInMonth));
      long dateFrom = tmpDate.addMonth(relMonth).getDateTimestamp();
      long dateTo = tmpDate.addMonth(1).getDateTimestamp();

      return (timespan.getLimitFrom() == dateFrom && timespan.getLimitTo() == dateTo);
    } else {
      return false;
    }
  }

  /**
   * Draws the gray bar with selected time range marks.
   *
   * @param width
   *            bar view width
   * @param startDay
   *            start day
   */
  private void updateBar(int width, int startDay) {
    // Positions the month-change marker, the first and last dates and a today mark along a bar
    // that is width pixels wide. The bar stands for the current financial period from startDay to
    // the same day next month.
    TextView startMonthText = (TextView) TimeSpan.this.findViewById(R.id.start_mark_text);
    View startMonthMarker = TimeSpan.this.findViewById(R.id.start_mark);
    TextView firstDate = (TextView) TimeSpan.this.findViewById(R.id.firstDate);
    TextView lastDate = (TextView) TimeSpan.this.findViewById(R.id.lastDate);
    RelativeLayout currentDateMark = (RelativeLayout) TimeSpan.this.findViewById(R.id.date_mark_layout);
    TextView currentDayMark = (TextView) TimeSpan.this.findViewById(R.id.date_mark_day);
    TextView currentMonthMark = (TextView) TimeSpan.this.findViewById(R.id.date_mark_month);

    SimpleDate currentDate = new SimpleDate().resetTime();
    SimpleDate startDate = new SimpleDate().resetTime();
    SimpleDate endDate;
    int currentDayMarkerMargin;

    // Today falls before the start day, so the running period began last month. Example: startDay
    // 20 on March 5 gives Feb 20 to Mar 20, and today's offset is 5 + 28 - 20 = 13 days in a
    // 28-day February.
    if (currentDate.getDay() < startDay) {
      startDate.setDay(startDay);
      startDate.subMonth(1);
      endDate = new SimpleDate(startDate.getCalendar()).addMonth(1);
      startMonthText.setVisibility(View.VISIBLE);
      startMonthMarker.setVisibility(View.VISIBLE);
      currentDayMarkerMargin = currentDate.getDay()
          + startDate.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH)
          - startDate.getDay();
    } else {
      // The period began this month. With startDay 1 it starts on the 1st, so the month-change
      // marker and its label are hidden.
      startDate.setDay(startDay);
      endDate = new SimpleDate(startDate.getCalendar()).addMonth(1);
      if (startDay == 1) {
        startMonthText.setVisibility(View.GONE);
        startMonthMarker.setVisibility(View.GONE);
      } else {
        startMonthText.setVisibility(View.VISIBLE);
        startMonthMarker.setVisibility(View.VISIBLE);
      }
      // Example: startDay 20 on March 25 places today 25 - 20 = 5 days into the period.
      currentDayMarkerMargin = currentDate.getDay() - startDate.getDay();
    }
    // Days shown on the bar: days in the start month minus the start day plus the end day, minus
    // one. Example: Feb 20 to Mar 20 with a 28-day February gives 28 - 20 + 20 - 1 = 27.
    int totalBarDays =
        (startDate.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH)
            - startDate.getDay() + endDate.getDay()) - 1;

    // Format the left and right start and end dates.
    firstDate.setText(com.garlalio.android.expensoor.locale.DateFormat.getInstance(
        TimeSpan.this).format(startDate,
        TimeSpan.this));
    lastDate.setText(com.garlalio.android.expensoor.locale.DateFormat.getInstance(
        TimeSpan.this).format(endDate,
        TimeSpan.this));

    // The month label shows the 1st of the end date's month, the point inside the period where the
    // calendar month changes.
    SimpleDate startMonthDate = new SimpleDate(endDate.getCalendar());
    // Get the first day of the ending month. This gives us the month of new fin. start month.
    startMonthDate.setDay(1);
    startMonthText.setText(DateFormat.getInstance(TimeSpan.this).format(startMonthDate, TimeSpan.this));

    // Today's day of month followed by a period, for example "5.".
    currentDayMark.setText(String.valueOf(
        currentDate.getCalendar().getTime().getDate()) + ".");
    String currentMonthMonthString =
        String.format("%tb", currentDate.getCalendar());
    // The month abbreviation gets a trailing period unless the locale's short name already ends in
    // one.
    if (!currentMonthMonthString.endsWith(".")) {
      currentMonthMonthString += ".";
    }
    currentMonthMark.setText(currentMonthMonthString);
    currentDateMark.setVisibility(View.VISIBLE);

    // Calculate positions for the start of financial month and time span mark.
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Pixels per bar day. Example: a 540-pixel bar over 27 days gives 20.
    double measurePosition = (double) width / totalBarDays;
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize((float) 14);
    // Half the month label's width, measured with a 14-pixel paint, so the label can be centred
    // over its marker.
    double textWidthOffset =
        ((double) textPaint.measureText(startMonthText.getText()
            .toString()) / (double) 2);
    // Fixed horizontal offset of 22 scaled pixels added to every mark placed on the bar.
    double measureOffset = ((double) 22 * metrics.scaledDensity);
    // Places the marker (totalBarDays - end day) days from the left. With the numbers above that
    // is 20 * (27 - 20) = 140 pixels, before the offset.
    double startMonthMarkerPos = measurePosition * (double) (totalBarDays - endDate.getDay());
    double startMargin = startMonthMarkerPos + measureOffset - textWidthOffset;
    RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    lpt.setMargins((int) startMargin, 0, 0, 0);
    startMonthText.setLayoutParams(lpt);

    RelativeLayout.LayoutParams rlp =
        (RelativeLayout.LayoutParams) startMonthMarker.getLayoutParams();
    rlp.setMargins((int) (startMonthMarkerPos + measureOffset), 0, 0, 0);
    startMonthMarker.setLayoutParams(rlp);

    double currentDayMarkerMarginDp =
        currentDayMarkerMargin * measurePosition;
    // Keeps the today mark from running past the right end of the bar.
    if (currentDayMarkerMarginDp > width) {
      currentDayMarkerMarginDp = width;
    }
    // Subtracts the mark's own width so its right side lines up with today; getWidth() is 0 until
    // the mark has been laid out.
    double currentDateMarkLeft =
        currentDayMarkerMarginDp
            + ((double) 11 * metrics.scaledDensity) - currentDateMark.getWidth();
    RelativeLayout.LayoutParams lpm =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    lpm.setMargins((int) (currentDateMarkLeft + measureOffset), 0, 0, 0);
    currentDateMark.setLayoutParams(lpm);
  }

  /**
   * Sets the financial day.
   *
   * @param day
   *            the day shown for start of the financial period
   */
  private void setFinancialDay(int day) {
    // Stores the day and shows it with its ordinal suffix. It then sets the pickers to the period
    // that starts on that day this month and ends one month later, and checks the custom-range
    // toggle. Example: 15 in March gives Mar 15 to Apr 15.
    dayInMonth = day;
    dayInMonthBtn.setText(String.valueOf(dayInMonth));
    dayInMonthTextView.setText(DateFormat.getInstance(TimeSpan.this).getDayOfMonthSuffix(dayInMonth));

    SimpleDate date = new SimpleDate();
    date.setDay(date.getDayForDate(
        date.getYear(),
        date.getMonth(),
        dayInMonth));
    startDateSelector.setDateAsLong(date.getDateTimestamp());

    // Copies the calendar first so that adding a month does not move the start date already handed
    // to the start picker.
    date = new SimpleDate(date.getCalendar()).addMonth(1);
    endDateSelector.setDateAsLong(date.getDateTimestamp());

    selectToggleButton(toggleCustomRange);
  }

  /**
   * When some configuration change happens this stores current states in
   * { MyStateSaver } class to be restored in onCreate() method. {@inheritDoc}
   */
  @Override
  public Object onRetainNonConfigurationInstance() {
    // Snapshots the screen so onCreate can rebuild it from getLastNonConfigurationInstance.
    // buttonSelected stays 0 when no toggle is checked, and onCreate then reselects none.
    MyStateSaver data = new MyStateSaver();
    data.day = dayInMonth;
    data.displayPrev = togglePrevMonth.isChecked();
    data.startDate = startDateSelector.getDateAsLong();
    data.endDate = endDateSelector.getDateAsLong();

    // Get the active toggle button.
    if (toggleCustomRange.isChecked()) {
      data.buttonSelected = toggleCustomRange.getId();
    } else if (toggleAllTime.isChecked()) {
      data.buttonSelected = toggleAllTime.getId();
    } else if (toggleLast30Days.isChecked()) {
      data.buttonSelected = toggleLast30Days.getId();
    } else if (toggleMonth1.isChecked()) {
      data.buttonSelected = toggleMonth1.getId();
    } else if (toggleMonth2.isChecked()) {
      data.buttonSelected = toggleMonth2.getId();
    } else if (toggleMonth3.isChecked()) {
      data.buttonSelected = toggleMonth3.getId();
    } else if (toggleMonth4.isChecked()) {
      data.buttonSelected = toggleMonth4.getId();
    }

    // 1 marks the financial-month panel and 2 the custom panel, matching the check in onCreate.
    if (showFinancialMonth.getVisibility() == View.VISIBLE) {
      data.viewVisible = 1;
    } else {
      data.viewVisible = 2;
    }

    // Reset bar width so it can be recalculated after the next layout.
    barViewWidth = 0;

    return data;
  }

  /**
   * Checks only the selected toggle button. All others are unchecked.
   *
   * @param toggleButton
   *            active toggle button that will be checked
   */
  private void selectToggleButton(ToggleButton toggleButton) {
    // Views compare by identity here, so exactly the passed button ends up checked. A button
    // outside the list leaves every toggle unchecked.
    for (ToggleButton button : customTimespanButtons) {
      button.setChecked(button.equals(toggleButton));
    }
  }

  /**
   * Initialize all components.
   */
  private void initializeComponents() {
    // The layout must be inflated before any findViewById lookup below, or the lookups return
    // null.
    setContentView(R.layout.view_timespan);

    // Buttons and other controller.
    showFinancialMonth =
        (RelativeLayout) findViewById(R.id.shown_financial_month);
    showCustomTimespan =
        (RelativeLayout) findViewById(R.id.shown_custom_timespan);
    hiddenFinancialMonth =
        (RelativeLayout) findViewById(R.id.hidden_financial_month);
    hiddenCustomTimespan =
        (RelativeLayout) findViewById(R.id.hidden_custom_timespan);
    dayInMonthBtn = (Button) findViewById(R.id.day_in_month);
    dayInMonthTextView = (TextView) findViewById(R.id.day_in_month_suffix);
    saveButton = (OptionsButton) findViewById(R.id.save_button);
    togglePrevMonth =
        (OnOffToggleButton) findViewById(R.id.display_prev_month);
    startDateSelector =
        (CustomSpinnerDatePicker) findViewById(R.id.start_date);
    endDateSelector = (CustomSpinnerDatePicker) findViewById(R.id.end_date);
    toggleCustomRange =
        (ToggleButton) findViewById(R.id.toggle_customrange);
    toggleAllTime =
        (ToggleButton) findViewById(R.id.toggle_alltime);
    toggleLast30Days =
        (ToggleButton) findViewById(R.id.toggle_last30days);
    toggleMonth1 =
        (ToggleButton) findViewById(R.id.toggle_month1);
    toggleMonth2 =
        (ToggleButton) findViewById(R.id.toggle_month2);
    toggleMonth3 =
        (ToggleButton) findViewById(R.id.toggle_month3);
    toggleMonth4 =
        (ToggleButton) findViewById(R.id.toggle_month4);
    bar = (View) findViewById(R.id.bar);

    // Tapping a collapsed panel expands it and collapses the other, through the two listeners
    // built below.
    hiddenFinancialMonth.setOnClickListener(hiddenFinancialMonthOnClickListener());

    hiddenCustomTimespan.setOnClickListener(hiddenCustomTimespanOnClickListener());

    // save is a field initialised with the instance, so it already exists when the constructor
    // body has run and this method is called.
    saveButton.setOnClickListener(save);

    dayInMonthBtn.setOnClickListener(dayInMonthBtnOnClickListener());

    toggleCustomRange
        .setOnClickListener(toggleCustomRangeOnClickListener());

    toggleAllTime.setOnClickListener(toggleAllTimeOnClickListener());

    toggleLast30Days.setOnClickListener(toggleLast30DaysOnClickListener());

    toggleMonth4.setOnClickListener(toggleMonth4OnClickListener());

    toggleMonth3.setOnClickListener(toggleMonth3OnClickListener());

    toggleMonth2.setOnClickListener(toggleMonth2OnClickListener());

    toggleMonth1.setOnClickListener(toggleMonth1OnClickListener());

    startDateSelector.setOnDateSelectedListener(startDateSelectorOnDateSelectedListener());

    endDateSelector.setOnDateSelectedListener(endDateSelectorOnDateSelectedListener());

    // Order in this list does not matter to selectToggleButton; it only has to contain every
    // exclusive toggle.
    customTimespanButtons =
        Arrays.asList(
            toggleCustomRange,
            toggleAllTime,
            toggleLast30Days,
            toggleMonth1,
            toggleMonth2,
            toggleMonth3,
            toggleMonth4);

    // Used to display initial view.
    bar.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // The bar's width is only known after layout. The first global layout stores it and
            // draws once, and the listener then removes itself so later layouts do not redraw.
            // Changes of day redraw through the day dialog instead.
            if (barViewWidth == 0) {
              barViewWidth = bar.getWidth();

              updateBar(barViewWidth, dayInMonth);
            }
            bar.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
          }
        });
  }

  /**
   * Shows the financial-month panel; its visibility is what the save listener and
   * onRetainNonConfigurationInstance check.
   */
  private View.OnClickListener hiddenFinancialMonthOnClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hiddenFinancialMonth.setVisibility(View.GONE);
        showFinancialMonth.setVisibility(View.VISIBLE);
        hiddenCustomTimespan.setVisibility(View.VISIBLE);
        showCustomTimespan.setVisibility(View.GONE);
      }
    };
  }

  /**
   * Shows the custom-timespan panel, so saving writes a typed timespan instead of a financial
   * month.
   */
  private View.OnClickListener hiddenCustomTimespanOnClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hiddenFinancialMonth.setVisibility(View.VISIBLE);
        showFinancialMonth.setVisibility(View.GONE);
        hiddenCustomTimespan.setVisibility(View.GONE);
        showCustomTimespan.setVisibility(View.VISIBLE);
      }
    };
  }

  private Button.OnClickListener dayInMonthBtnOnClickListener() {
    return new Button.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Offers "1." to "31."; list index i stands for day i + 1, so the current day is
        // preselected at index dayInMonth - 1.
        String[] days = new String[31];
        for (int i = 0; i < 31; i++) {
          days[i] = String.valueOf(i + 1) + ".";
        }
        CurrencySelectDialog dayInMonthDialog =
                new CurrencySelectDialog(TimeSpan.this, days);
        dayInMonthDialog
            .setTitle(getResources().getString(R.string.view_timespan_dialog_dayinmonth));
        dayInMonthDialog.setSelected(dayInMonth - 1);
        dayInMonthDialog
            .setOnConfirmListener(new CurrencySelectDialog.OnElementClickListener() {
              @Override
              public void onClick(int elementIndex) {
                // Applies the chosen day, which also resets the pickers and toggle, then redraws
                // the bar with the width measured at first layout.
                setFinancialDay(elementIndex + 1);
                updateBar(barViewWidth, dayInMonth);
              }
            });
        dayInMonthDialog.show();
      }
    };
  }

  /**
   * Resets the pickers to the period starting on dayInMonth this month and ending one month later,
   * the same dates setFinancialDay produces.
   */
  private ToggleButton.OnClickListener toggleCustomRangeOnClickListener() {
    return new ToggleButton.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectToggleButton(toggleCustomRange);

        SimpleDate date = new SimpleDate();
        date.setDay(date.getDayForDate(
            date.getYear(),
            date.getMonth(),
            dayInMonth));
        startDateSelector.setDate(date);

        date = new SimpleDate(date.getCalendar()).addMonth(1);
        endDateSelector.setDate(date);
      }
    };
  }

  /**
   * Clears both pickers; the save listener writes type 1 with zero limits for this toggle.
   */
  private ToggleButton.OnClickListener toggleAllTimeOnClickListener() {
    return new ToggleButton.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectToggleButton(toggleAllTime);

        startDateSelector.setDateAsLong(null);
        endDateSelector.setDateAsLong(null);
      }
    };
  }

  /**
   * The range ends tomorrow and starts 30 days before tomorrow. Example: on May 10 it runs from
   * Apr 11 to May 11.
   */
  private ToggleButton.OnClickListener toggleLast30DaysOnClickListener() {
    return new ToggleButton.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectToggleButton(toggleLast30Days);

        SimpleDate date = new SimpleDate();
        date.addDay(1);
        endDateSelector.setDate(date);

        date = new SimpleDate().addDay(1).subDay(30);
        startDateSelector.setDate(date);
      }
    };
  }

  /**
   * Next month's period. Example: dayInMonth 15 in March gives Apr 15 to May 15, the range
   * timespanIsRelMonth checks with offset 1.
   */
  private ToggleButton.OnClickListener toggleMonth4OnClickListener() {
    return new ToggleButton.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectToggleButton(toggleMonth4);

        SimpleDate date = new SimpleDate();
        date.setDay(date.getDayForDate(
            date.getYear(),
            date.getMonth(),
            dayInMonth));
        date.addMonth(1);
        startDateSelector.setDate(date);

        date = new SimpleDate(date.getCalendar()).addMonth(1);
        endDateSelector.setDate(date);
      }
    };
  }

  /**
   * The current month's period. Example: dayInMonth 15 in March gives Mar 15 to Apr 15 (offset 0).
   */
  private ToggleButton.OnClickListener toggleMonth3OnClickListener() {
    return new ToggleButton.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectToggleButton(toggleMonth3);

        SimpleDate date = new SimpleDate();
        date.setDay(date.getDayForDate(
            date.getYear(),
            date.getMonth(),
            dayInMonth));
        startDateSelector.setDate(date);

        date = new SimpleDate(date.getCalendar()).addMonth(1);
        endDateSelector.setDate(date);
      }
    };
  }

  /**
   * Last month's period. Example: dayInMonth 15 in March gives Feb 15 to Mar 15 (offset -1).
   */
  private ToggleButton.OnClickListener toggleMonth2OnClickListener() {
    return new ToggleButton.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectToggleButton(toggleMonth2);

        SimpleDate date = new SimpleDate();
        date.setDay(date.getDayForDate(
            date.getYear(),
            date.getMonth(),
            dayInMonth));
        date.subMonth(1);
        startDateSelector.setDate(date);

        date = new SimpleDate(date.getCalendar()).addMonth(1);
        endDateSelector.setDate(date);
      }
    };
  }

  /**
   * The period two months back. Example: dayInMonth 15 in March gives Jan 15 to Feb 15 (offset
   * -2).
   */
  private ToggleButton.OnClickListener toggleMonth1OnClickListener() {
    return new ToggleButton.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectToggleButton(toggleMonth1);

        SimpleDate date = new SimpleDate();
        date.setDay(date.getDayForDate(
            date.getYear(),
            date.getMonth(),
            dayInMonth));
        date.subMonth(2);
        startDateSelector.setDate(date);

        date = new SimpleDate(date.getCalendar()).addMonth(1);
        endDateSelector.setDate(date);
      }
    };
  }

  /**
   * Any manual start date turns the choice into a custom range. If the end picker is empty, for
   * example after All time, it is filled with the start date one month later, time reset.
   */
  private CustomSpinnerDatePicker.OnDateSelectedListener startDateSelectorOnDateSelectedListener() {
    return new CustomSpinnerDatePicker.OnDateSelectedListener() {
      @Override
      public void OnDateSelected(SimpleDate date) {
        selectToggleButton(toggleCustomRange);

        if (endDateSelector.getDate() == null) {
          date = new SimpleDate(date.getDateTimestamp()).resetTime().addMonth(1);
          endDateSelector.setDate(date);
        }
      }
    };
  }

  /**
   * Mirror of the start listener: a manual end date selects custom range and fills an empty start
   * picker with the date one month earlier.
   */
  private CustomSpinnerDatePicker.OnDateSelectedListener endDateSelectorOnDateSelectedListener() {
    return new CustomSpinnerDatePicker.OnDateSelectedListener() {
      @Override
      public void OnDateSelected(SimpleDate date) {
        selectToggleButton(toggleCustomRange);

        if (startDateSelector.getDate() == null) {
          date = new SimpleDate(date.getDateTimestamp()).resetTime().subMonth(1);
          startDateSelector.setDate(date);
        }
      }
    };
  }

  /**
   * With the financial panel visible, writes the financial month onto the active account with
   * dayInMonth and the previous-month flag. A failed account update is only logged and the screen
   * still closes. Otherwise the checked toggle picks the type: 3 with picker dates for custom
   * range or any month button, 1 for all time, 2 for last 30 days with zero limits.
   */
  private View.OnClickListener save = new View.OnClickListener() {
    public void onClick(View view) {
      Timespan timespan = new Timespan(view.getContext());
      if (showFinancialMonth.getVisibility() == View.VISIBLE) {
        Account account = Account.getActive(view.getContext());
        timespan.setToFinancialMonth(account, dayInMonth, togglePrevMonth.isChecked());
        try {
          account.update();
        } catch (SaveException e) {
          Log.e("Timespan view - could not save financial month timespan.");
          e.printStackTrace();
        }
      } else {
        // This check and the chain below are separate, but selectToggleButton keeps one toggle
        // checked at most, so only one setTimespan call runs.
        if (toggleCustomRange.isChecked()) {
          // Set the timespan to custom range.
          long startDate = startDateSelector.getDateAsLong();
          long endDate = endDateSelector.getDateAsLong();
          timespan.setTimespan(3L, startDate, endDate);

        }
        if (toggleAllTime.isChecked()) {
          timespan.setTimespan(1L, 0L, 0L);
        } else if (toggleLast30Days.isChecked()) {
          timespan.setTimespan(2L, 0L, 0L);
        } else if (toggleMonth1.isChecked() || toggleMonth2.isChecked()
            || toggleMonth3.isChecked() || toggleMonth4.isChecked()) {
          // Month buttons store type 3 like custom range, so onCreate later recognises them again
          // through timespanIsRelMonth.
          SimpleDate startDate =
              new SimpleDate(startDateSelector.getDateAsLong().longValue());
          SimpleDate endDate =
              new SimpleDate(endDateSelector.getDateAsLong().longValue());
          timespan.setTimespan(3L,
              startDate.getDateTimestamp(), endDate.getDateTimestamp());
        }
      }
      Log.i("Timespan view - timespan saved.");
      // Finishes on both paths, including after a logged save failure.
      finish();
    }
  };

  /**
   * Holds the values onCreate needs to rebuild the screen after a configuration change.
   * viewVisible is 1 or 2 as set in onRetainNonConfigurationInstance, and buttonSelected holds a
   * toggle's view id or 0.
   */
  private class MyStateSaver {
    public long viewVisible = 0;
    public int day = 0;
    public boolean displayPrev = false;
    /**
     * Boxed Long to match getDateAsLong and setDateAsLong; setDateAsLong is also given null for an
     * empty picker.
     */
    public Long startDate = 0L;
    public Long endDate = 0L;
    public int buttonSelected = 0;
  }
}
