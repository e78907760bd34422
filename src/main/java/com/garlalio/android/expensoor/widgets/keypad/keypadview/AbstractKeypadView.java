/*
 * Builds the shared numeric keypad widget. The constructor gets a number formatter from the
 * application component, inflates the keypad layout into this frame, colours it for the configured
 * colour, finds the display frame and then wires the buttons. Digit, decimal, minus and backspace
 * clicks go to abstract hooks, so the base class owns layout and styling while subclasses own
 * input handling. The current value sits in a protected field that changeValue replaces. The
 * currency-picker callback is read from the settings object.
 */
package com.garlalio.android.expensoor.widgets.keypad.keypadview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.KeypadColorizer;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.UiHelper;
import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadAmountValue;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadValue;

public abstract class AbstractKeypadView extends FrameLayout {

    /**
     * Both setPatternBackground and the night-mode text colouring switch over these four values.
     */
    public enum KeypadColour {
        RED, GREEN, BLUE, GREY
    }



    /**
     * Final, so it is assigned once in the constructor, after inflation; before that the lookup
     * would find nothing.
     */
    protected final FrameLayout lDisplay;

    /**
     * Settings supplied at construction and read for the colour, minus-key visibility and currency
     * callback.
     */
    private final KeypadViewSettings data;

    /**
     * Supplies the locale decimal separator shown on the decimal key.
     */
    private NumberFormatter numberFormatter;

    /**
     * Null until changeValue is first called; changeCurrency's instanceof check is false for null,
     * so it then does nothing.
     */
    protected KeypadValue value;


    /**
     * Both frames are looked up at the end of initButtons; the base class only stores them, and
     * subclasses may pass them to setPatternBackground.
     */
    protected LinearLayout action2Frame;
    protected LinearLayout action3Frame;

    protected ImageButton keypadActionBackSpace;
    private Button keypad0;
    private LinearLayout lKeypad0;
    private Button keypadMinus;
    private LinearLayout lKeypadMinus;
    protected Button keypadActionNext;
    protected Button keypadDecimal;
    protected Button keypadAction2;
    protected Button keypadAction3;

    /**
     * Order matters: data and numberFormatter must be set before initButtons, which reads both,
     * and the layout must be inflated before any findViewById call.
     */
    public AbstractKeypadView(Context context, KeypadViewSettings data) {
        super(context);

        // The application context is cast to App, so a host application of another type throws
        // ClassCastException here.
        this.numberFormatter = ((App) context.getApplicationContext()).getApplicationComponent().createNumberFormatter();

        this.data = data;

        inflate(getContext(), R.layout.partial_keypad, this);

        // Runs after inflation so the keypad views exist when they are coloured.
        new KeypadColorizer(getContext()).colorize(this, getData().getColour());

        lDisplay = (FrameLayout) findViewById(R.id.keypadDisplay);

        initButtons();
    }

    public void showCurrencyPicker() {
        getData().getOnSelectCurrency().onSelectCurrency();
    }

    /**
     * Changes value of displayed widget
     *
     * @param value new value
     */
    public void changeValue(KeypadValue value) {
        // Public entry point that passes notify=false; the base two-argument version ignores the
        // flag.
        changeValue(value, false);
    }

    public void changeCurrency(EntityCurrency newCurrency) {
        // Only amount values carry a currency; for other value types, or a null value, the call is
        // a no-op.
        if (value instanceof KeypadAmountValue) {
            ((KeypadAmountValue) value).setEntityCurrency(newCurrency);
            // The same object is mutated in place and then passed back through changeValue, so a
            // subclass override of changeValue can react to the new currency.
            changeValue(value);
        }
    }

    /**
     * Changes value of displayed widget
     *
     * @param value  new value
     * @param notify need ot notify listener about change
     */
    protected void changeValue(KeypadValue value, boolean notify) {
        // The base class only stores the reference; subclasses that override this method decide
        // what notify triggers.
        this.value = value;
    }

    /**
     * @return value displayed in widget
     */
    public KeypadValue getValue() {
        return value;
    }


    /**
     * Uses the inflated layout, so it must run after inflate in the constructor.
     */
    private void initButtons() {

        keypad0 = (Button) findViewById(R.id.keypad_0);
        lKeypad0 = (LinearLayout) findViewById(R.id.llKeypad_0);
        keypadMinus = (Button) findViewById(R.id.keypad_minus);
        lKeypadMinus = (LinearLayout) findViewById(R.id.llKeypad_Minus);

        Button keypad1 = (Button) findViewById(R.id.keypad_1);
        Button keypad2 = (Button) findViewById(R.id.keypad_2);
        Button keypad3 = (Button) findViewById(R.id.keypad_3);
        Button keypad4 = (Button) findViewById(R.id.keypad_4);
        Button keypad5 = (Button) findViewById(R.id.keypad_5);
        Button keypad6 = (Button) findViewById(R.id.keypad_6);
        Button keypad7 = (Button) findViewById(R.id.keypad_7);
        Button keypad8 = (Button) findViewById(R.id.keypad_8);
        Button keypad9 = (Button) findViewById(R.id.keypad_9);

        keypadActionBackSpace = (ImageButton) findViewById(R.id.keypad_backspace);
        keypadAction2 = (Button) findViewById(R.id.keypad_calc);
        keypadAction3 = (Button) findViewById(R.id.keypad_percentage);
        keypadActionNext = (Button) findViewById(R.id.keypad_next);
        keypadDecimal = (Button) findViewById(R.id.keypad_decimal);

        // Runs only after the action, decimal, next and backspace fields are assigned, because the
        // night-mode colouring also writes to those views.
        initButtons_setNightModeContent(UiHelper.isInNightMode(getContext()), keypad0, keypad1, keypad2, keypad3, keypad4, keypad5, keypad6, keypad7, keypad8, keypad9);

        // For example, a locale that uses a comma shows "," on this key instead of ".".
        keypadDecimal.setText(numberFormatter.getDecimalSeparatorAsString());

        // When minus is enabled, the minus and zero cells each get weight 0.5 with width 0, so the
        // LinearLayout splits the slot evenly between them. Width 0 makes the weight alone decide
        // the size.
        if (getData().isShowMinus()) {
            LinearLayout.LayoutParams minusLayoutParams = (LinearLayout.LayoutParams) lKeypadMinus.getLayoutParams();
            minusLayoutParams.weight = 0.5f;
            minusLayoutParams.width = 0;
            lKeypadMinus.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams zeroLayoutParams = (LinearLayout.LayoutParams) lKeypad0.getLayoutParams();
            zeroLayoutParams.weight = 0.5f;
            zeroLayoutParams.width = 0;
        }

        // Registered even when the minus cell is not made visible; each listener only forwards to
        // an abstract hook.
        keypadMinus.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                minusPressed();
            }
        });

        keypad0.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                numberPressed(0);
            }
        });

        keypad1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                numberPressed(1);
            }
        });


        keypad2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                numberPressed(2);
            }
        });

        keypad3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                numberPressed(3);
            }
        });

        keypad4.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                numberPressed(4);
            }
        });

        keypad5.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                numberPressed(5);
            }
        });

        keypad6.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                numberPressed(6);
            }
        });

        keypad7.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                numberPressed(7);
            }
        });

        keypad8.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                numberPressed(8);
            }
        });

        keypad9.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                numberPressed(9);
            }
        });

        keypadDecimal.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                decimalPressed();
            }
        });

        keypadActionBackSpace.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A short press always passes false.
                backspacePressed(false);
            }
        });
        keypadActionBackSpace.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The hook's return value is the consumed flag. If it returns false, Android also
                // delivers a normal click on release, so the short-press path runs as well.
                return backspacePressed(true);
            }
        });
        action2Frame = (LinearLayout) findViewById(R.id.keypadCalcButtonFrame);
        action3Frame = (LinearLayout) findViewById(R.id.keypadPercentageFrame);
    }

    /**
     * Applies only in day mode; in night mode the frame keeps its existing background.
     */
    protected void setPatternBackground(LinearLayout frame){
        if (!UiHelper.isInNightMode(getContext())) {
            switch (data.getColour()) {
                case RED:
                    frame.setBackgroundResource(R.color.telbelia_red);
                    break;
                case GREEN:
                    frame.setBackgroundResource(R.color.telbelia_green);
                    break;
                case BLUE:
                    frame.setBackgroundResource(R.color.telbelia_blue);
                    break;
                case GREY:
                    // In day mode GREY uses telbelia_grey_2, while night-mode text uses
                    // telbelia_grey_ab.
                    frame.setBackgroundResource(R.color.telbelia_grey_2);
                    break;
            }
        }
    }


    /**
     * Does nothing in day mode. In night mode one colour is used for the text of all digit,
     * action, decimal and next keys and for the backspace icon tint. SRC_IN keeps the icon's alpha
     * shape but replaces its colour.
     */
    private void initButtons_setNightModeContent(boolean isInNightMode, Button keypad0, Button keypad1, Button keypad2, Button keypad3, Button keypad4, Button keypad5, Button keypad6, Button keypad7, Button keypad8, Button keypad9) {
        if(isInNightMode){
            int txtColor;
            switch (getData().getColour()) {
                case RED:
                    txtColor = ContextCompat.getColor(getContext(), R.color.telbelia_red);
                    keypadActionBackSpace.setColorFilter(ContextCompat.getColor(getContext(), R.color.telbelia_red), PorterDuff.Mode.SRC_IN);
                    break;
                case GREEN:
                    txtColor = ContextCompat.getColor(getContext(), R.color.telbelia_green);
                    keypadActionBackSpace.setColorFilter(ContextCompat.getColor(getContext(), R.color.telbelia_green), PorterDuff.Mode.SRC_IN);
                    break;
                case BLUE:
                    txtColor = ContextCompat.getColor(getContext(), R.color.telbelia_blue);
                    keypadActionBackSpace.setColorFilter(ContextCompat.getColor(getContext(), R.color.telbelia_blue), PorterDuff.Mode.SRC_IN);
                    break;
                case GREY:
                    txtColor = ContextCompat.getColor(getContext(), R.color.telbelia_grey_ab);
                    keypadActionBackSpace.setColorFilter(ContextCompat.getColor(getContext(), R.color.telbelia_grey_ab), PorterDuff.Mode.SRC_IN);
                    break;
                default:
                    txtColor = ContextCompat.getColor(getContext(), R.color.telbelia_grey_ab);
                    keypadActionBackSpace.setColorFilter(ContextCompat.getColor(getContext(), R.color.telbelia_grey_ab), PorterDuff.Mode.SRC_IN);
                    break;
            }
            keypad0.setTextColor(txtColor);
            keypad1.setTextColor(txtColor);
            keypad2.setTextColor(txtColor);
            keypad3.setTextColor(txtColor);
            keypad4.setTextColor(txtColor);
            keypad5.setTextColor(txtColor);
            keypad6.setTextColor(txtColor);
            keypad7.setTextColor(txtColor);
            keypad8.setTextColor(txtColor);
            keypad9.setTextColor(txtColor);
            keypadAction2.setTextColor(txtColor);
            keypadAction3.setTextColor(txtColor);
            keypadDecimal.setTextColor(txtColor);
            keypadActionNext.setTextColor(txtColor);
        }
    }

    protected abstract void decimalPressed();

    protected abstract void minusPressed();

    protected abstract void numberPressed(int keypadCode);

    /**
     * The result is returned from the long-click listener as its consumed flag.
     */
    protected abstract boolean backspacePressed(boolean isLongPress);

    public KeypadViewSettings getData() {
        return data;
    }

    // region Interface OnValueChanged
    public interface OnValueChanged {
        /**
         * This method is called when the value of keypad changes
         *
         * @param value  new value
         * @param notify need ot notify listener about change
         */
        void onValueChanged(KeypadValue value, boolean notify);
    }
    // endregion

    // region Interface OnSelectCurrency
    public interface OnSelectCurrency {
        /**
         * Invoked through the settings object by showCurrencyPicker.
         */
        void onSelectCurrency();
    }
    // endregion

    // region Interface OnNextClick
    public interface OnNextClick {
        /**
         * Not called anywhere in this class.
         */
        void onNextClick();
    }
    // endregion

}
