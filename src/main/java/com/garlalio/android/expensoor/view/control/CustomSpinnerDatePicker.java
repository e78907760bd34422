package com.garlalio.android.expensoor.view.control;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.util.SimpleDate;

/**
 * The Class CustomSpinnerDatePicker that displays the date that was chosen.
 */
public class CustomSpinnerDatePicker extends CustomSpinner {
    /**
     * The chosen date.
     */
    private SimpleDate date = (new SimpleDate()).resetTime();
    /**
     * on date selected listener.
     */
    private OnDateSelectedListener onDateSelectedListener = null;
    /**
     * The on extended date picker button clicked.
     */
    private OnExtendedDatePickerButtonClicked onExtendedDatePickerButtonClicked = null;
    /**
     * Boolean indicates that extended datepicker button is displayed or not.
     */
    private boolean showExtendedDatePicker = false;
    /**
     * The color.
     */
    private int color = 0;
    /**
     * Boolean indicates should datepicker dialog be showed on custom button click.
     */
    private boolean showDialogOnCustomButtonClick = false;
    /**
     * The currently clicked button.
     */
    private ExtendedDatePickerButton currentButton = ExtendedDatePickerButton.TODAY;
    /**
     * The date layout.
     */
    private LinearLayout dateLayout;
    /**
     * The extended date picker button "yesterday".
     */
    private ToggleButton extendedDatePickerButtonYesterday;
    /**
     * The extended date picker button "today".
     */
    private ToggleButton extendedDatePickerButtonToday;
    /**
     * The extended date picker button "custom".
     */
    private ToggleButton extendedDatePickerButtonCustom;
    /**
     * The extended date picker layout.
     */
    private ButtonRadioGroup extendedDateLayout;
    /**
     * The on touch action up listener performed on mouse/finger up in spinner area.
     */
    private OnTouchActionUpListener onTouchActionUpListener = new OnTouchActionUpListener() {

        @Override
        public boolean onTouchUp(View view) {
            showDatePickerDialog();
            return true;
        }
    };

    /**
     * Instantiates a new custom spinner date picker.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public CustomSpinnerDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SelectorButton);
        // Reads the SelectorButton styleable's attribute at index 3. It defaults to false, which
        // leaves the yesterday/today/custom row hidden.
        showExtendedDatePicker = a.getBoolean(3, false);
        a.recycle();

        // initialize() needs showExtendedDatePicker already read, because it uses it to set the
        // row's visibility.
        initialize();
    }

    /**
     * Initialize widget.
     */
    private void initialize() {
        // A touch release anywhere in the spinner area opens the date dialog.
        setOnTouchActionUpListener(onTouchActionUpListener);

        // Expects a child with id currency_button_layout to exist after the super constructor
        // runs. The visibility calls below use it without a null check.
        this.dateLayout = (LinearLayout) this.findViewById(R.id.currency_button_layout);

        this.extendedDatePickerButtonYesterday = new ToggleButton(getContext());
        this.extendedDatePickerButtonYesterday.setText(getContext().getString(R.string.date_yesterday));
        this.extendedDatePickerButtonYesterday.setTextOn(getContext().getString(R.string.date_yesterday));
        this.extendedDatePickerButtonYesterday.setTextOff(getContext().getString(R.string.date_yesterday));
        this.extendedDatePickerButtonToday = new ToggleButton(getContext());
        this.extendedDatePickerButtonToday.setText(getContext().getString(R.string.date_today));
        this.extendedDatePickerButtonToday.setTextOn(getContext().getString(R.string.date_today));
        this.extendedDatePickerButtonToday.setTextOff(getContext().getString(R.string.date_today));
        this.extendedDatePickerButtonCustom = new ToggleButton(getContext());
        this.extendedDatePickerButtonCustom.setText(getContext().getString(R.string.button_custom));
        this.extendedDatePickerButtonCustom.setTextOn(getContext().getString(R.string.button_custom));
        this.extendedDatePickerButtonCustom.setTextOff(getContext().getString(R.string.button_custom));

        this.extendedDatePickerButtonYesterday.addOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentButton = ExtendedDatePickerButton.YESTERDAY;
                // Passes false so the buttons are not re-synced from the date, because this click
                // already set currentButton. The layout is still refreshed, which hides the date
                // row for yesterday.
                setDate((new SimpleDate()).subDay(1), false);
                updateExtendedDatePickerLayout();

                if (onExtendedDatePickerButtonClicked != null) {
                    onExtendedDatePickerButtonClicked.onButtonClicked(ExtendedDatePickerButton.YESTERDAY);
                }
            }
        });

        this.extendedDatePickerButtonToday.addOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentButton = ExtendedDatePickerButton.TODAY;
                // Same as the yesterday click: the date is set to now and the date row is hidden
                // by updateExtendedDatePickerLayout.
                setDate((new SimpleDate()), false);
                updateExtendedDatePickerLayout();

                if (onExtendedDatePickerButtonClicked != null) {
                    onExtendedDatePickerButtonClicked.onButtonClicked(ExtendedDatePickerButton.TODAY);
                }
            }
        });

        this.extendedDatePickerButtonCustom.addOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentButton = ExtendedDatePickerButton.CUSTOM;
                // The custom button leaves the date unchanged. It only reveals the date row and
                // restores the 10 dp margin so the user can pick a date.
                dateLayout.setVisibility(View.VISIBLE);
                adjustBottomMargin(10);

                if (onExtendedDatePickerButtonClicked != null) {
                    onExtendedDatePickerButtonClicked.onButtonClicked(ExtendedDatePickerButton.CUSTOM);
                }

                // The dialog opens only after enableShowDialogOnCustomButtonClick() has been
                // called. Otherwise the user must tap the date row.
                if (showDialogOnCustomButtonClick) {
                    showDatePickerDialog();
                }
            }
        });

        ButtonRadioGroup countryRadioGroup = new ButtonRadioGroup(getContext(), null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        countryRadioGroup.setLayoutParams(lp);
        countryRadioGroup.setVisibility(showExtendedDatePicker ? View.VISIBLE : View.GONE);
        countryRadioGroup.addButton(extendedDatePickerButtonYesterday);
        countryRadioGroup.addButton(extendedDatePickerButtonToday);
        countryRadioGroup.addButton(extendedDatePickerButtonCustom);
        // Index 0 puts the button row above the spinner's existing children.
        this.addView(countryRadioGroup, 0);
        this.extendedDateLayout = countryRadioGroup;

        // Must run after extendedDateLayout is assigned, because syncing the buttons reads its
        // layout params and checks its buttons.
        setDate(date);
    }

    /**
     * Set date.
     *
     * @param date the date
     */
    public void setDate(SimpleDate date) {
        setDate(date, true);
    }

    /**
     * Sets the date.
     *
     * @param date the date
     * @param updateExtendedDatePickerButtons whether the extended date picker buttons should be
     * updated
     */
    private void setDate(SimpleDate date, boolean updateExtendedDatePickerButtons) {
        // A null date is stored as null and is not replaced with a default.
        this.date = (date != null) ? date.resetTime() : date;
        // The text is formatted from this.date, after its time is reset. A null date shows a fixed
        // placeholder instead.
        this.setValueFieldText(date == null ? "\u221E" : DateFormat.
                                getInstance(getContext()).format(this.date, false, getContext()));

        if (updateExtendedDatePickerButtons) {
            updateExtendedDatePickerButtons();
        }
    }

    /**
     * Set the date.
     *
     * @param date the date as long number
     */
    public void setDateAsLong(Long date) {
        // Null maps to a null date. Any other value is wrapped in a new SimpleDate.
        setDate(date != null ? new SimpleDate(date) : null);
    }

    /**
     * Return the date.
     *
     * @return the date
     */
    public SimpleDate getDate() {
        return this.date;
    }

    /**
     * Return the date as long number.
     *
     * @return the date as long number
     */
    public Long getDateAsLong() {
        // Returns null when no date is set, so callers must handle an empty result.
        return this.date == null ? null : date.getDateTimestamp();
    }

    /**
     * Sets the value indicating that the extended date picker should be displayed.
     *
     * @param showExtendedDatePicker the new value
     */
    public void setExtendedDatePicker(boolean showExtendedDatePicker) {
        // Changes later syncing and the visibility of the row already built in initialize().
        this.showExtendedDatePicker = showExtendedDatePicker;
        extendedDateLayout.setVisibility(showExtendedDatePicker ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the on date selected listener.
     *
     * @param onDateSelectedListener the on date selected listener
     */
    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    /**
     * Set the entry type.
     */
    public void setEntryType(int color) {
        this.color = color;
        extendedDateLayout.setEntryType(color);
    }

    /**
     * Set on extended date picker button clicked listener.
     */
    public void setOnExtendedDatePickerButtonClickedListener(OnExtendedDatePickerButtonClicked onExtendedDatePickerButtonClicked) {
        this.onExtendedDatePickerButtonClicked = onExtendedDatePickerButtonClicked;
    }

    /**
     * Calling this method will enable showing date picker dialog in case that custom button is
     * clicked.
     */
    public void enableShowDialogOnCustomButtonClick() {
        this.showDialogOnCustomButtonClick = true;
    }

    /**
     * Updates the extended date picker buttons.
     */
    private void updateExtendedDatePickerButtons() {
        updateExtendedDatePickerLayout();
        updateExtendedDatePickerButtonsCheckedState();
    }

    /**
     * Updates the layout of extended date picker.
     */
    private void updateExtendedDatePickerLayout() {
        if (showExtendedDatePicker) {
            SimpleDate today = new SimpleDate();
            // Yesterday is derived from today's timestamp minus one day. Both comparisons below
            // use getDateTimestamp equality, so a date on either day matches regardless of its
            // time.
            SimpleDate yesterday = (new SimpleDate(today.getDateTimestamp())).subDay(1);
            if (date != null && date.getDateTimestamp() == today.getDateTimestamp()) {
                this.dateLayout.setVisibility(View.GONE);
                adjustBottomMargin(0);
            } else if (date != null && date.getDateTimestamp() == yesterday.getDateTimestamp()) {
                this.dateLayout.setVisibility(View.GONE);
                adjustBottomMargin(0);
            } else {
                // Any other date, including null, counts as custom and keeps the date row visible.
                this.dateLayout.setVisibility(View.VISIBLE);
                adjustBottomMargin(10);
            }
        }
    }

    /**
     * Updates the checked state of extended date picker button.
     */
    private void updateExtendedDatePickerButtonsCheckedState() {
        if (showExtendedDatePicker) {
            SimpleDate today = new SimpleDate();
            SimpleDate yesterday = (new SimpleDate(today.getDateTimestamp())).subDay(1);
            if (date != null && date.getDateTimestamp() == today.getDateTimestamp()) {
                // Checks the radio group and also sets the button itself, and records
                // currentButton so click state and date agree.
                extendedDateLayout.check(extendedDatePickerButtonToday.getId());
                extendedDatePickerButtonToday.setChecked(true);
                currentButton = ExtendedDatePickerButton.TODAY;
            } else if (date != null && date.getDateTimestamp() == yesterday.getDateTimestamp()) {
                extendedDateLayout.check(extendedDatePickerButtonYesterday.getId());
                extendedDatePickerButtonYesterday.setChecked(true);
                currentButton = ExtendedDatePickerButton.YESTERDAY;
            } else {
                extendedDateLayout.check(extendedDatePickerButtonCustom.getId());
                extendedDatePickerButtonCustom.setChecked(true);
                currentButton = ExtendedDatePickerButton.CUSTOM;
            }
        }
    }

    /**
     * Updates button radio margin.
     *
     * @param bottomDP the bottom dp
     */
    private void adjustBottomMargin(int bottomDP) {
        LinearLayout.LayoutParams extendedDateLayoutParams = (LinearLayout.LayoutParams) extendedDateLayout.getLayoutParams();
        // Converts dp to pixels and truncates. For example, 10 dp at density 1.5 gives 15 px, and
        // at density 2.0 gives 20 px. 0 removes the margin.
        extendedDateLayoutParams.setMargins(0, 0, 0, (int) (bottomDP * getContext().getResources().getDisplayMetrics().density));
        extendedDateLayout.setLayoutParams(extendedDateLayoutParams);
    }

    /**
     * Shows the DatePickerDialog.
     */
    private void showDatePickerDialog() {
        SimpleDate d = this.date;
        if (d == null) {
            // With no date set, the dialog opens on the current date.
            d = new SimpleDate();
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Picks earlier than 1 January 1990 are clamped to that day.
                SimpleDate minDate = new SimpleDate().setDate(1, 1, 1990).resetTime();
                SimpleDate selDate = new SimpleDate().resetTime();

                // DatePicker months are zero-based and SimpleDate months are one-based. The dialog
                // is opened with getMonth() - 1 for the same reason.
                selDate.setDate(dayOfMonth, monthOfYear + 1, year);

                if (selDate.isEarlier(minDate)) {
                    selDate = minDate;
                }

                // The buttons are not re-synced after a dialog pick. Picking today here leaves the
                // custom state unchanged.
                setDate(selDate, false);

                if (onDateSelectedListener != null) {
                    // The listener gets a new SimpleDate built from the timestamp, not the
                    // instance stored in this.date.
                    onDateSelectedListener.OnDateSelected(new SimpleDate(selDate.getDateTimestamp()));
                }
            }
        }, d.getYear(), d.getMonth() - 1, d.getDay());

        datePickerDialog.show();
    }

    /**
     * The listener interface for receiving onDateSelected events.
     * The class that is interested in processing a onDateSelected
     * event implements this interface, and the object created
     * with that class is registered with a component using the
     * component's setOnDateSelectedListener method. When
     * the onDateSelected event occurs, that object's appropriate
     * method is invoked.
     */
    public interface OnDateSelectedListener {

        /**
         * On date selected.
         *
         * @param date the date
         */
        void OnDateSelected(SimpleDate date);
    }

    /**
     * Interface that defines actions for a button click event.
     */
    public interface OnExtendedDatePickerButtonClicked {
        /**
         * Button is clicked.
         */
        void onButtonClicked(ExtendedDatePickerButton button);
    }

    /**
     * Enumerator that defines values for each button in extended date picker.
     */
    public enum ExtendedDatePickerButton {
        /**
         * Yesterday date.
         */
        YESTERDAY,

        /**
         * Today date.
         */
        TODAY,

        /**
         * Custom date.
         */
        CUSTOM
    }
}
