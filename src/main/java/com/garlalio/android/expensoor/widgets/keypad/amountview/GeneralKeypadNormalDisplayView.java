/*
 * Shows the amount being typed in its currency, plus converted amounts and a split remainder where
 * they apply. Text reaches tvAmount from the base class via viewAmount in onAmountChanged, and
 * from clipboard pastes through a TextWatcher that parses the text and feeds it back through
 * changeStringAmount. When the settings ask for locking, checkCurrencyPickerLock and
 * checkAmountLock work against each other's state. Changing the amount away from its initial value
 * disables the currency picker, and picking a currency other than the initial one disables amount
 * editing. These flags are written into the shared KeypadViewSettings. Enter and exit slide the
 * amount segment and push the current value to the keypad view.
 */
package com.garlalio.android.expensoor.widgets.keypad.amountview;

import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.split.SplitHelper;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.utils.CurrencyConversion;
import com.garlalio.android.expensoor.utils.NumberHelper;
import com.garlalio.android.expensoor.utils.TextAutoScale;
import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.GeneralKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadAmountValue;

import java.math.BigDecimal;
import java.text.ParseException;

import timber.log.Timber;

public class GeneralKeypadNormalDisplayView extends GeneralKeypadAbstractDisplayView<KeypadAmountValue> {

    private final TextView tvAmountInMainCurrency;
    private final TextView tvAmountInAccountCurrency;
    private final TextView tvCurrency;
    private final TextView tvAmount;
    private final TextView tvSplitAmountRemaining;

    private final LinearLayout lAmountInMainCurrency;
    private final LinearLayout lAmountInAccountCurrency;

    private Animation amountSegmentIn;
    private Animation amountSegmentOut;

    private LinearLayout amountSegment;

    private final TextAutoScale autoScale;

    /**
     * Created lazily on the first showAmountRemaining call that has split display enabled, then
     * reused for every later recalculation.
     */
    private SplitHelper splitHelper;
    private EntryModel entryModel;
    /**
     * True until the first remainder calculation. That first pass shows the stored split amounts
     * without overwriting the selected item.
     */
    private boolean firstSplitRemainingCalculation = true;

    public GeneralKeypadNormalDisplayView(final Context context, GeneralKeypadView keypadView, KeypadViewSettings data) {
        super(context, keypadView, data);

        lAmountInMainCurrency = lDisplayView.findViewById(R.id.lAmountInMainCurrency);
        lAmountInAccountCurrency = lDisplayView.findViewById(R.id.lAmountInAccountCurrency);

        tvAmountInMainCurrency = lDisplayView.findViewById(R.id.tvAmountInMainCurrency);
        tvAmountInAccountCurrency = lDisplayView.findViewById(R.id.tvAmountInAccountCurrency);
        tvSplitAmountRemaining = lDisplayView.findViewById(R.id.tvSplitRemaining);
        tvCurrency = lDisplayView.findViewById(R.id.tvKeypadCurrency);
        tvAmount = lDisplayView.findViewById(R.id.tvKeypadAmount);

        amountSegment = lDisplayView.findViewById(R.id.lAmount);

        // long press pastes plain text from the clipboard into the amount
        tvAmount.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                // The paste happens only when there is a primary clip, it is plain text and its
                // first item has text. Setting the text goes through the TextWatcher below, which
                // parses it.
                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) && clipboardManager.getPrimaryClip().getItemAt(0).getText() != null) {
                    tvAmount.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().trim());
                }

                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        tvAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                // Text equal to viewAmount was set by onAmountChanged itself. Returning here stops
                // the set-text, parse, change-amount cycle from looping.
                if (editable.equals(viewAmount)) {
                    return;
                }

                String cleanString;
                try {
                    // Parsing and reformatting normalises pasted text. Unparseable text, such as
                    // letters, reverts to the current viewAmount.
                    cleanString = formatAmount(numberFormatter.parse(editable));
                } catch (ParseException e) {
                    cleanString = viewAmount;
                }

                changeStringAmount(cleanString);
            }
        });

        // Applies the initial picker setting, including the gray background when it is disabled.
        disableCurrencyPicker(getKeypadView().getData().isDisableCurrencyPicker());

        if (!getKeypadView().getData().isDisableCurrencyPicker()) {
            tvCurrency.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeneralKeypadNormalDisplayView.this.getKeypadView().showCurrencyPicker();
                }
            });
        }

        autoScale = new TextAutoScale(this, tvAmount, tvAmount.getTextSize());

        initAnimations();
    }

    /**
     * Also writes the flag back into the shared settings, so isDisableCurrencyPicker reflects the
     * current lock.
     */
    protected void disableCurrencyPicker(boolean disable) {
        getKeypadView().getData().setDisableCurrencyPicker(disable);
        if (disable) {
            tvCurrency.setBackgroundResource(R.drawable.currency_circle_gray);
            tvCurrency.setOnClickListener(null);
        } else {
            tvCurrency.setBackgroundResource(R.drawable.currency_circle);
            tvCurrency.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getKeypadView().showCurrencyPicker();
                }
            });
        }
    }

    /**
     * With locking on, the currency picker stays usable only while the amount equals the initial
     * amount; any other amount disables it. It returns early when locking is off or there is no
     * initial value.
     */
    protected void checkCurrencyPickerLock() {

        if (!getKeypadView().getData().isLockAmountAndCurrencyPickerOnChange()) {
            return;
        }

        if (getKeypadView().getData().getInitAmountValue() == null) {
            return;
        }

        BigDecimal amount;

        try {
            // viewAmount is parsed as plain BigDecimal text. If it cannot be parsed, only a log
            // entry is written and the picker keeps its current state.
            amount = new BigDecimal(viewAmount);
            if (NumberHelper.equals(amount, getKeypadView().getData().getInitAmountValue().getAmount())) {
                disableCurrencyPicker(false);
            } else {
                disableCurrencyPicker(true);
            }
        } catch (NumberFormatException exc) {
            Timber.i(exc, "Could not parse amount %s", viewAmount);
        }
    }

    /**
     * With locking on and an initial currency known, amount editing is allowed only in the initial
     * currency. Light text marks the amount as locked, dark text as editable. The currency
     * argument must be non-null.
     */
    protected void checkAmountLock(EntityCurrency currency) {

        if (!getKeypadView().getData().isLockAmountAndCurrencyPickerOnChange()) {
            return;
        }

        if (getKeypadView().getData().getInitAmountValue() == null) {
            return;
        }

        EntityCurrency initCurrency = getKeypadView().getData().getInitAmountValue().getEntityCurrency();

        if (initCurrency == null || initCurrency.getCode() == null) {
            return;
        }

        if (initCurrency.getCode().equals(currency.getCode())) {
            getKeypadView().getData().setDisableAmountChange(false);
            tvAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.telbelia_text_dark));

        } else {
            getKeypadView().getData().setDisableAmountChange(true);
            tvAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.telbelia_text_light));
        }
    }

    @Override
    protected GeneralKeypadAbstractDisplayView inflateView() {
        return (GeneralKeypadNormalDisplayView) inflate(getContext(), R.layout.keypad_display_amount, this);
    }

    @Override
    protected void onCurrencyChanged(EntityCurrency currency) {
        checkAmountLock(currency);
    }

    @Override
    protected void onAmountChanged(final boolean refreshAmount) {
        super.onAmountChanged(refreshAmount);

        // tvAmount is updated only when its text differs, which skips a redundant set and watcher
        // call.
        if (!tvAmount.getText().toString().equals(viewAmount)) {
            tvAmount.setText(viewAmount);
        }

        checkCurrencyPickerLock();

        // The currency symbol and fraction-digit precision are both looked up in the currency list
        // by the value's currency code.
        tvCurrency.setText(getCurrencyList().getCurrency(getValue().getEntityCurrency().getCode()).getSymbol());
        setMaxAmountFractionDigits(getCurrencyList().getCurrency(getValue().getEntityCurrency().getCode()).getPrecision());

        // Font scaling runs after the new text is set, so it measures the current amount.
        autoScale.adjustFontSizeToFit();

        // These three run after the lock and currency updates, so the converted lines and the
        // remainder use the refreshed value.
        showAmountInMainCurrency();
        showAmountInAccountCurrency();
        showAmountRemaining();
    }

    @Override
    public void onEntered(GeneralKeypadView.KeypadMode mode) {
        super.onEntered(mode);
        // Re-applies the current value so every label is refreshed on entry.
        changeValue(getValue());

        // With no mode, the segment is shown at once, without a slide.
        if (mode == null) {
            amountSegment.setVisibility(VISIBLE);
        } else {
            amountSegment.startAnimation(amountSegmentIn);
        }

        ((GeneralKeypadView) getKeypadView()).setNextButtonLabel(">");
    }

    @Override
    public void onExited(GeneralKeypadView.KeypadMode mode) {
        super.onExited(mode);

        // Pushes the current value to the keypad view before the segment slides away.
        getKeypadView().changeValue(getValue());
        amountSegment.startAnimation(amountSegmentOut);
    }

    private void showAmountInMainCurrency() {
        if (!isInMainCurrency()) {
            // The main-currency line is shown only when the value's currency differs from the main
            // currency.
            tvAmountInMainCurrency.setText(CurrencyConversion.Companion.getAmountInMainCurrencyString(getValue().getAmount(), getValue().getEntityCurrency(), getValue().getMainCurrency(), getValue().getAccountCurrency(), currencyFormatter));
            lAmountInMainCurrency.setVisibility(VISIBLE);
        } else {
            lAmountInMainCurrency.setVisibility(GONE);
        }
    }

    private void showAmountInAccountCurrency() {
        if (!isInAccountCurrency()) {
            tvAmountInAccountCurrency.setText(CurrencyConversion.Companion.getAmountInAccountCurrencyString(getValue().getAmount(), getValue().getEntityCurrency(), getValue().getAccountCurrency(), currencyFormatter));
            lAmountInAccountCurrency.setVisibility(VISIBLE);
        } else {
            lAmountInAccountCurrency.setVisibility(GONE);
        }

        // When the account currency equals the main currency, the account line would repeat the
        // main-currency line, so it stays hidden.
        if (getValue().getAccountCurrency() != null && getValue().getAccountCurrency().getCode().equals(getValue().getMainCurrency().getCode()))
            lAmountInAccountCurrency.setVisibility(GONE);
    }

    private void showAmountRemaining() {
        if (getKeypadView().getData().isShowingSplitAmount()) {
            // The entry model and split helper are built once from the original split entry and
            // the settings' split amounts.
            if (splitHelper == null) {
                entryModel = new EntryModel(getContext(), getKeypadView().getData().getOriginalSplitEntryId());
                splitHelper = new SplitHelper(entryModel, getContext(), null);
                splitHelper.setKeypadAmounts(getKeypadView().getData().getSplitAmounts());
                splitHelper.setKeypadAmountsOriginal(getKeypadView().getData().getSplitAmountsInOriginalCurrency());
            }

            // Later calls overwrite the selected split item with the current amount converted into
            // the entry's currency. The absolute value is divided by the rate between the entry
            // currency and the value's currency; for example, 10 at a rate of 2 stores 5, and a
            // negative amount is stored as its positive magnitude. A zero amount is stored without
            // conversion.
            if (!firstSplitRemainingCalculation) {
                KeypadAmountValue val = getValue();
                int index = getKeypadView().getData().getSelectedSplitItemIndex();
                BigDecimal valConverted = NumberHelper.divide(val.getAmount().abs(), CurrencyConversion.Companion.rateBetweenCurrencies(entryModel.getCurrency(), val.getEntityCurrency()));

                KeypadAmountValue newVal = new KeypadAmountValue(val);
                newVal.setAmount((val.getAmount().abs().compareTo(BigDecimal.ZERO) == 0) ? val.getAmount() : (valConverted));
                splitHelper.getKeypadAmountsOriginal().set(index, newVal);
            }

            firstSplitRemainingCalculation = false;

            // The remainder is computed against the total split amount and shown in the entry's
            // currency.
            SplitHelper.Companion.updateRemainingLabel(tvSplitAmountRemaining, currencyFormatter,
                    splitHelper.remainingAmount(getKeypadView().getData().getTotalSplitAmount()), entryModel.getCurrency(), getContext());
            tvSplitAmountRemaining.setVisibility(VISIBLE);
        }
    }

    private boolean isInAccountCurrency() {
        // No account currency counts as being in the account currency, which hides the account
        // line.
        return getValue().getAccountCurrency() == null || getValue().getAccountCurrency().getCode().equals(getValue().getEntityCurrency().getCode());
    }

    private boolean isInMainCurrency() {
        // No main currency counts as being in the main currency, which hides the main-currency
        // line.
        return getValue().getMainCurrency() == null || getValue().getMainCurrency().getCode().equals(getValue().getEntityCurrency().getCode());
    }

    /**
     * amountSegmentIn makes the segment visible as it starts. amountSegmentOut hides it only at
     * the end, so the segment stays visible while it slides down.
     */
    private void initAnimations() {
        //ANIMATIONS
        amountSegmentIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        amountSegmentOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);

        amountSegmentIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                amountSegment.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        amountSegmentOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                amountSegment.setVisibility(INVISIBLE);
            }
        });
    }
}
