/*
 * Hosts one display view per mode and routes the keypad's keys to the display of the current mode.
 * Displays are built reflectively from the classes the settings list for each mode. The two action
 * buttons toggle between their mode and the default one, and showMode tells the old display it is
 * leaving before the new one is entered. The value moves both ways: changeValue stores it in the
 * settings and pushes it into the shown display, while nextPressed hands it to the settings'
 * listener once the shown display accepts NEXT.
 */
package com.garlalio.android.expensoor.widgets.keypad.keypadview;

import android.content.Context;
import android.view.View;

import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.amountview.AbstractDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadAmountValue;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadValue;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keypad with one display per mode (from the settings). The two action keys switch to their mode
 * and back; the keys go to the display shown, and "next" on the default display ends the input.
 */
public class GeneralKeypadView extends AbstractKeypadView {

    public enum KeypadMode {
        MODE_DEFAULT, MODE_ACTION1, MODE_ACTION2
    }

    private final Map<KeypadMode, AbstractDisplayView> displayViews = new EnumMap<>(KeypadMode.class);
    private KeypadMode mode;

    public GeneralKeypadView(Context context, KeypadViewSettings data) {
        super(context, data);
        // value is the inherited field that changeCurrency reads.
        this.value = data.getValue();

        Map<KeypadMode, Class<? extends AbstractDisplayView>> types = data.getDisplayViewsTypes();
        if (types != null) {
            for (Map.Entry<KeypadMode, Class<? extends AbstractDisplayView>> type : types.entrySet()) {
                // Each listed class needs a public constructor taking (Context, GeneralKeypadView,
                // KeypadViewSettings); a class without one makes construction fail with an
                // IllegalStateException.
                displayViews.put(type.getKey(), createDisplayView(type.getValue()));
            }
        }

        // An action button is shown only when its mode has a display.
        action2Frame.setVisibility(displayViews.containsKey(KeypadMode.MODE_ACTION1) ? VISIBLE : GONE);
        action3Frame.setVisibility(displayViews.containsKey(KeypadMode.MODE_ACTION2) ? VISIBLE : GONE);
        setPatternBackground(action2Frame);
        setPatternBackground(action3Frame);

        keypadAction2.setOnClickListener(v -> toggleMode(KeypadMode.MODE_ACTION1));
        keypadAction3.setOnClickListener(v -> toggleMode(KeypadMode.MODE_ACTION2));
        keypadActionNext.setOnClickListener(v -> nextPressed());

        KeypadMode first = data.getSelectedKeypadMode();
        // Falls back to the default mode when the saved mode is missing or has no display; if the
        // default has no display either, showMode does nothing and mode stays null, so keys reach
        // no display.
        showMode(first != null && displayViews.containsKey(first) ? first : KeypadMode.MODE_DEFAULT);
    }

    private AbstractDisplayView createDisplayView(Class<? extends AbstractDisplayView> type) {
        try {
            return type.getConstructor(Context.class, GeneralKeypadView.class, KeypadViewSettings.class)
                    .newInstance(getContext(), this, getData());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create keypad display " + type.getName(), e);
        }
    }

    public KeypadMode getMode() {
        return mode;
    }

    /** Shows the display of the given mode; the one shown before is told first. */
    public void showMode(KeypadMode newMode) {
        AbstractDisplayView next = displayViews.get(newMode);
        // Asking for the mode already shown, or for one without a display, changes nothing.
        if (next == null || newMode == mode) {
            return;
        }
        KeypadMode previous = mode;
        AbstractDisplayView current = previous == null ? null : displayViews.get(previous);
        if (current != null) {
            // onExited runs while mode still names the old mode, so a changeValue it makes on the
            // keypad is routed back into the leaving display.
            current.onExited(newMode);
            lDisplay.removeView(current);
        }
        mode = newMode;
        // The mode is saved so that a later keypad built from the same settings opens in it.
        getData().setSelectedKeypadMode(newMode);
        lDisplay.addView(next);
        // previous is null on the first call.
        next.onEntered(previous);
        onViewChanged(newMode);
    }

    private void toggleMode(KeypadMode actionMode) {
        // Pressing an action button a second time returns to the default mode.
        showMode(mode == actionMode ? KeypadMode.MODE_DEFAULT : actionMode);
    }

    /** The mode shown changed. */
    protected void onViewChanged(KeypadMode show) {
    }

    public void setNextButtonLabel(String label) {
        keypadActionNext.setText(label);
    }

    private AbstractDisplayView currentDisplay() {
        return mode == null ? null : displayViews.get(mode);
    }

    private void nextPressed() {
        AbstractDisplayView display = currentDisplay();
        // The value reaches the settings and the listener only if the display returns true for
        // NEXT and a listener is set; the percentage math display always returns false.
        if (display != null && display.onKeyPressed(AbstractDisplayView.KeypadKey.NEXT, false)
                && getData().getOnNextClick() != null) {
            getData().setValue(getValue());
            getData().getOnNextClick().onNextClick();
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void changeValue(KeypadValue value, boolean notify) {
        super.changeValue(value, notify);
        // The settings always hold the latest value, which nextPressed also writes before calling
        // the listener.
        getData().setValue(value);
        AbstractDisplayView display = currentDisplay();
        // Only the display currently shown gets the value; the others reload it in their
        // onEntered.
        if (display instanceof com.garlalio.android.expensoor.widgets.keypad.amountview.GeneralKeypadAbstractDisplayView) {
            ((com.garlalio.android.expensoor.widgets.keypad.amountview.GeneralKeypadAbstractDisplayView) display).changeValue(value);
        }
    }

    @Override
    public void changeCurrency(EntityCurrency newCurrency) {
        // Currency changes apply only to amount values; other values are left as they are.
        if (value instanceof KeypadAmountValue) {
            ((KeypadAmountValue) value).setEntityCurrency(newCurrency);
            changeValue(value);
        }
    }

    @Override
    protected void decimalPressed() {
        AbstractDisplayView display = currentDisplay();
        if (display != null) {
            display.onKeyPressed(AbstractDisplayView.KeypadKey.DECIMAL, false);
        }
    }

    @Override
    protected void minusPressed() {
        AbstractDisplayView display = currentDisplay();
        if (display != null) {
            display.onKeyPressed(AbstractDisplayView.KeypadKey.MINUS, false);
        }
    }

    @Override
    protected void numberPressed(int keypadCode) {
        AbstractDisplayView display = currentDisplay();
        if (display != null) {
            display.onNumberPressed(keypadCode);
        }
    }

    @Override
    protected boolean backspacePressed(boolean isLongPress) {
        AbstractDisplayView display = currentDisplay();
        // true only when the display returns true and the press was long; a short press always
        // gives false.
        return display != null && display.onKeyPressed(AbstractDisplayView.KeypadKey.BACKSPACE, isLongPress) && isLongPress;
    }
}
