/*
 * Serializable settings for a keypad view: the value being edited, the display view class for each
 * KeypadMode, the next and currency-selection callbacks, behaviour flags, split-amount data,
 * colour and theme. The constructor fills in defaults and snapshots the starting amount.
 * Everything else is plain get/set state with no validation or cross-field checks. Java
 * serialization of an instance fails if any non-null field holds an object that is not
 * serializable, including the callbacks, the map and the lists.
 */
package com.garlalio.android.expensoor.widgets.keypad;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.keypad.amountview.AbstractDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.AbstractKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.GeneralKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadAmountValue;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadValue;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class KeypadViewSettings implements Serializable {

    /**
     * Current value; setValue replaces it but never touches initAmountValue.
     */
    private KeypadValue value;
    /**
     * Starting amount, set only when the constructor receives a KeypadAmountValue; otherwise null,
     * and it has no setter.
     */
    private KeypadAmountValue initAmountValue;

    /**
     * Kept as passed, and the getter hands out the same map, so outside changes to it show through
     * here.
     */
    private Map<GeneralKeypadView.KeypadMode, Class<? extends AbstractDisplayView>> displayViewsTypes;

    private AbstractKeypadView.OnNextClick onNextClick;
    private AbstractKeypadView.OnSelectCurrency onSelectCurrency;


    private Class<? extends AbstractKeypadView> keypadViewClass;
    private GeneralKeypadView.KeypadMode selectedKeypadMode;
    /**
     * Each flag stays false until its setter is called.
     */
    private boolean disableCurrencyPicker = false;
    private boolean lockAmountAndCurrencyPickerOnChange = false;
    private boolean disableAmountChange = false;
    private boolean showMinus = false;
    private boolean showingSplitAmount = false;
    /**
     * Both split lists, the total and the selected index are separate fields; nothing here keeps
     * their lengths, sum or index in step.
     */
    private List<KeypadAmountValue> splitAmounts;
    private List<KeypadAmountValue> splitAmountsInOriginalCurrency;
    private String originalSplitEntryId;
    private BigDecimal totalSplitAmount;
    /**
     * Defaults to 0.
     */
    private int selectedSplitItemIndex;

    private AbstractKeypadView.KeypadColour colour;
    /**
     * Style resource id used as the keypad theme.
     */
    private int theme;

    public KeypadViewSettings(Map<GeneralKeypadView.KeypadMode, Class<? extends AbstractDisplayView>> displayViewsTypes,
                              AbstractKeypadView.KeypadColour colour,
                              KeypadValue value) {
        // Defaults that callers can override: the app theme, GeneralKeypadView as the view class
        // and MODE_DEFAULT as the starting mode.
        theme = R.style.AppTheme;
        keypadViewClass = GeneralKeypadView.class;
        selectedKeypadMode = GeneralKeypadView.KeypadMode.MODE_DEFAULT;

        this.colour = colour;
        this.value = value;
        // Only an amount value gets a snapshot, a new KeypadAmountValue built from its entity
        // currency, amount and main currency, so a later setValue leaves the starting amount in
        // place. Any other KeypadValue leaves initAmountValue null.
        if (value instanceof KeypadAmountValue) {
            KeypadAmountValue amountValue = (KeypadAmountValue) value;
            this.initAmountValue = new KeypadAmountValue(amountValue.getEntityCurrency(),
                    amountValue.getAmount(), amountValue.getMainCurrency());
        }

        this.displayViewsTypes = displayViewsTypes;
    }

    public boolean isDisableCurrencyPicker() {
        return disableCurrencyPicker;
    }

    public void setDisableCurrencyPicker(boolean disableCurrencyPicker) {
        this.disableCurrencyPicker = disableCurrencyPicker;
    }

    public boolean isLockAmountAndCurrencyPickerOnChange() {
        return lockAmountAndCurrencyPickerOnChange;
    }

    public void setLockAmountAndCurrencyPickerOnChange(boolean lockAmountAndCurrencyPickerOnChange) {
        this.lockAmountAndCurrencyPickerOnChange = lockAmountAndCurrencyPickerOnChange;
    }

    public boolean isDisableAmountChange() {
        return disableAmountChange;
    }

    public void setDisableAmountChange(boolean disableAmountChange) {
        this.disableAmountChange = disableAmountChange;
    }

    public AbstractKeypadView.KeypadColour getColour() {
        return colour;
    }

    public void setColour(AbstractKeypadView.KeypadColour colour) {
        this.colour = colour;
    }

    public boolean isShowMinus() {
        return showMinus;
    }

    public void setShowMinus(boolean showMinus) {
        this.showMinus = showMinus;
    }

    public boolean isShowingSplitAmount() {
        return showingSplitAmount;
    }

    public void setShowingSplitAmount(boolean showingSplitAmount) {
        this.showingSplitAmount = showingSplitAmount;
    }

    public List<KeypadAmountValue> getSplitAmounts() {
        return splitAmounts;
    }

    public void setSplitAmounts(List<KeypadAmountValue> splitAmounts) {
        this.splitAmounts = splitAmounts;
    }

    public List<KeypadAmountValue> getSplitAmountsInOriginalCurrency() {
        return splitAmountsInOriginalCurrency;
    }

    public void setSplitAmountsInOriginalCurrency(List<KeypadAmountValue> splitAmountsInOriginalCurrency) {
        this.splitAmountsInOriginalCurrency = splitAmountsInOriginalCurrency;
    }

    public String getOriginalSplitEntryId() {
        return originalSplitEntryId;
    }

    public void setOriginalSplitEntryId(String originalSplitEntryId) {
        this.originalSplitEntryId = originalSplitEntryId;
    }

    public BigDecimal getTotalSplitAmount() {
        return totalSplitAmount;
    }

    public void setTotalSplitAmount(BigDecimal totalSplitAmount) {
        this.totalSplitAmount = totalSplitAmount;
    }

    public int getSelectedSplitItemIndex() {
        return selectedSplitItemIndex;
    }

    /**
     * Accepts any int, including values that are negative or past the end of either split list.
     */
    public void setSelectedSplitItemIndex(int selectedSplitItemIndex) {
        this.selectedSplitItemIndex = selectedSplitItemIndex;
    }

    public KeypadValue getValue() {
        return value;
    }

    public void setValue(KeypadValue value) {
        this.value = value;
    }

    public KeypadAmountValue getInitAmountValue() {
        return initAmountValue;
    }

    public Map<GeneralKeypadView.KeypadMode, Class<? extends AbstractDisplayView>> getDisplayViewsTypes() {
        return displayViewsTypes;
    }

    public AbstractKeypadView.OnNextClick getOnNextClick() {
        return onNextClick;
    }

    public void setOnNextClick(AbstractKeypadView.OnNextClick onNextClick) {
        this.onNextClick = onNextClick;
    }

    public AbstractKeypadView.OnSelectCurrency getOnSelectCurrency() {
        return onSelectCurrency;
    }

    public void setOnSelectCurrency(AbstractKeypadView.OnSelectCurrency onSelectCurrency) {
        this.onSelectCurrency = onSelectCurrency;
    }

    public Class<? extends AbstractKeypadView> getKeypadViewClass() {
        return keypadViewClass;
    }

    public void setKeypadViewClass(Class<? extends AbstractKeypadView> keypadViewClass) {
        this.keypadViewClass = keypadViewClass;
    }

    public GeneralKeypadView.KeypadMode getSelectedKeypadMode() {
        return selectedKeypadMode;
    }

    /**
     * No check that displayViewsTypes has an entry for the new mode.
     */
    public void setSelectedKeypadMode(GeneralKeypadView.KeypadMode selectedKeypadMode) {
        this.selectedKeypadMode = selectedKeypadMode;
    }

    public int getTheme() {
        return theme;
    }

    /**
     * Takes any int; nothing checks that it names a style resource.
     */
    public void setTheme(int theme) {
        this.theme = theme;
    }
}
