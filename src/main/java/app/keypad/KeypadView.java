package app.keypad;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garlalio.android.expensoor.R;

import java.util.HashMap;
import java.util.Map;

import app.items.ItemBase;
import app.ui.keypad.DecimalInputView;
import app.ui.keypad.KeypadDisplayView;
import app.ui.keypad.LongClickHandler;

/**
 * The number keys with one display per input mode (plain amount, arithmetic, percentage, rate).
 * Keys go to the shown display; the calculator and percent keys open the modes that have a
 * display, and "next" leaves a mode back to the plain one, or in it hands the value to the keypad
 * screen.
 */
public class KeypadView extends KeypadViewBase {
    private static final int[] DIGIT_KEYS = {R.id.keypad_0, R.id.keypad_1, R.id.keypad_2, R.id.keypad_3,
            R.id.keypad_4, R.id.keypad_5, R.id.keypad_6, R.id.keypad_7, R.id.keypad_8, R.id.keypad_9};

    public final TextView primaryHint;
    public final TextView secondaryHint;
    public final FrameLayout displayFrame;
    public final Button nextButton;
    public Map<KeypadMode, KeypadDisplayView> views = new HashMap<>();
    public KeypadMode mode;
    public DecimalInputView activeDisplay;

    public KeypadView(Context context, KeypadSettings settings) {
        super(context, settings);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        primaryHint = addHint(context, column);
        secondaryHint = addHint(context, column);
        View.inflate(context, R.layout.partial_keypad, column);
        displayFrame = findViewById(R.id.keypadDisplay);
        nextButton = findViewById(R.id.keypad_next);
        for (int digit = 0; digit < DIGIT_KEYS.length; digit++) {
            final int value = digit;
            findViewById(DIGIT_KEYS[digit]).setOnClickListener(v -> {
                if (activeDisplay != null && !settings.locked) {
                    activeDisplay.appendDigit(value);
                }
            });
        }
        // Key codes of DecimalInputView.handleKey: 1 delete, 2 next, 3 decimal separator, 4 sign.
        View backspace = findViewById(R.id.keypad_backspace);
        backspace.setOnClickListener(v -> key(1, false));
        backspace.setOnLongClickListener(new LongClickHandler(this, 1));
        findViewById(R.id.keypad_decimal).setOnClickListener(v -> key(3, false));
        findViewById(R.id.keypad_minus).setOnClickListener(v -> key(4, false));
        findViewById(R.id.keypad_calc).setOnClickListener(v -> setMode(KeypadMode.MODE_ACTION1));
        findViewById(R.id.keypad_percentage).setOnClickListener(v -> setMode(KeypadMode.MODE_ACTION2));
        nextButton.setOnClickListener(v -> next());
    }

    private static TextView addHint(Context context, LinearLayout column) {
        TextView hint = new TextView(context);
        hint.setVisibility(GONE);
        column.addView(hint);
        return hint;
    }

    private void key(int code, boolean longPress) {
        if (activeDisplay != null && (!settings.locked || code == 2)) {
            activeDisplay.handleKey(code, longPress);
        }
    }

    /** In a calculating mode "next" takes its result; in the plain mode it submits the value. */
    public void next() {
        if (mode != null && mode != KeypadMode.MODE_DEFAULT) {
            key(2, false);
        } else {
            Fragment screen = FragmentManager.findFragment(this);
            screen.onOptionsItemSelected(null);
        }
    }

    public void setViews(Map<KeypadMode, KeypadDisplayView> views) {
        this.views = views;
        findViewById(R.id.keypadCalcButtonFrame).setVisibility(views.containsKey(KeypadMode.MODE_ACTION1) ? VISIBLE : GONE);
        findViewById(R.id.keypadPercentageFrame).setVisibility(views.containsKey(KeypadMode.MODE_ACTION2) ? VISIBLE : GONE);
        KeypadMode first = settings.defaultMode != null && views.containsKey(settings.defaultMode) ? settings.defaultMode : KeypadMode.MODE_DEFAULT;
        setMode(first);
    }

    /** Shows the mode's display with the current value; the display left finishes its work first. */
    public void setMode(KeypadMode newMode) {
        KeypadDisplayView display = views.get(newMode);
        if (display == null || newMode == mode) {
            return;
        }
        if (activeDisplay != null) {
            activeDisplay.refresh();
        }
        mode = newMode;
        displayFrame.removeAllViews();
        displayFrame.addView(display);
        activeDisplay = (DecimalInputView) display;
        setNextButtonLabel(getResources().getString(R.string.done));
        activeDisplay.setValue(settings.value);
        display.onKeypadAttached(newMode);
    }

    public void setNextButtonLabel(String label) {
        nextButton.setText(label);
    }

    public void bindValue(Object value) {
        settings.value = (ItemBase) value;
        if (activeDisplay != null) {
            activeDisplay.setValue(settings.value);
        }
    }

    /** The value, with a calculation still open in a mode taken first. */
    public ItemBase getValue() {
        if (mode != null && mode != KeypadMode.MODE_DEFAULT && views.containsKey(KeypadMode.MODE_DEFAULT)) {
            setMode(KeypadMode.MODE_DEFAULT);
        }
        return settings.value;
    }

    @Override
    public void applyValue(ItemBase value) {
        settings.value = value;
    }

    @Override
    public void setValue(ItemBase value) {
        settings.value = value;
    }
}
