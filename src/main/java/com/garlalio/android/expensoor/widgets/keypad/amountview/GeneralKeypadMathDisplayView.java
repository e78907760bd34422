/*
 * Turns the amount keypad into a small calculator and writes the evaluated result back as the
 * amount. The field calcExpression is the only working state. onEntered seeds it from the current
 * amount. Then digit, decimal, backspace and operator presses edit it as text, and each edit is
 * pushed to tvMathExpression. On NEXT or on exit, calculateExpression evaluates it with
 * javaluator's DoubleEvaluator, and the result goes into the KeypadAmountValue, which is passed to
 * the keypad view. Slide animations reveal the operator row and the expression on entry and hide
 * them on exit.
 */
package com.garlalio.android.expensoor.widgets.keypad.amountview;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fathzer.soft.javaluator.DoubleEvaluator;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.GeneralKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadAmountValue;

import java.math.BigDecimal;

public class GeneralKeypadMathDisplayView extends GeneralKeypadAbstractDisplayView<KeypadAmountValue> {

    private Animation calcFunctionsIn;
    private Animation calcFunctionsOut;
    private Animation calculatorExpressionIn;
    private Animation calculatorExpressionOut;

    private LinearLayout calcFunctionsSegment;

    private TextView tvMathExpression;
    private TextView calculatorSegment;

    /**
     * Expression exactly as displayed, in the user's decimal separator, with every operator
     * wrapped in single spaces, e.g. "12,5 * 2" when the separator is a comma. It is never empty:
     * "0" stands for an empty expression, and the next digit replaces it.
     */
    private String calcExpression = "0";
    private boolean decSeparatorPresent = false;

    public GeneralKeypadMathDisplayView(Context context, GeneralKeypadView keypadView, KeypadViewSettings data) {
        super(context, keypadView, data);

        tvMathExpression = lDisplayView.findViewById(R.id.tvMathExpression);
        calcFunctionsSegment = lDisplayView.findViewById(R.id.keypad_mathFunctions);
        // Same view as tvMathExpression under a second name, so the expression slide animations
        // act on the displayed text.
        calculatorSegment = tvMathExpression;

        Button btPlus = lDisplayView.findViewById(R.id.keypad_calcPlus);
        Button btMinus = lDisplayView.findViewById(R.id.keypad_calcMinus);
        Button btMultiply = lDisplayView.findViewById(R.id.keypad_calcMultiply);
        Button btDivide = lDisplayView.findViewById(R.id.keypad_calcDivide);

        // All four operator buttons share one handler, which switches on the clicked view's id.
        btPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calcFunctionPressed(v.getId());
            }
        });
        btMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calcFunctionPressed(v.getId());
            }
        });
        btMultiply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calcFunctionPressed(v.getId());
            }
        });
        btDivide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calcFunctionPressed(v.getId());
            }
        });

        // Loads the four animations and their visibility listeners, which animateOnEntered and
        // animateOnExited start later.
        initAnimations();
    }

    @Override
    protected GeneralKeypadAbstractDisplayView inflateView() {
        return (GeneralKeypadAbstractDisplayView) inflate(getContext(), R.layout.keypad_display_amount_math, this);
    }

    @Override
    public boolean onKeyPressed(AbstractDisplayView.KeypadKey key, boolean quickButtonPressed) {
        switch (key) {
            case NEXT:
                KeypadAmountValue keypadAmountValue = getValue();

                // Evaluating here commits the typed expression as the new amount before the view
                // is left.
                double mathResult = calculateExpression();

                // BigDecimal.valueOf uses the double's shortest decimal form, so a result of 0.1
                // stays 0.1.
                keypadAmountValue.setAmount(BigDecimal.valueOf(mathResult));
                getKeypadView().changeValue(keypadAmountValue);
                exitView();

                return false;

            case BACKSPACE:
                // Backspace on the empty "0" expression is a no-op.
                if (!calcExpression.equals("0")) {
                    // A quick press clears the whole expression, not just one character.
                    if (quickButtonPressed) {
                        calcExpression = "0";
                    } else if (calcExpression.length() > 1) {
                        // A trailing space means the last token is an operator such as " + ", so
                        // all three characters are removed, e.g. "5 + " becomes "5".
                        if (calcExpression.substring(calcExpression.length() - 1).equals(" ")) {
                            calcExpression = calcExpression.substring(0, calcExpression.length() - 3);
                        } else {
                            calcExpression = calcExpression.substring(0, calcExpression.length() - 1);
                        }
                    } else {
                        // A single remaining character becomes "0" rather than "". This keeps the
                        // string non-empty, which calcFunctionPressed needs when it reads the last
                        // character.
                        calcExpression = "0";
                    }

                    calcExpressionChanged(calcExpression);
                }
                return false;
            case DECIMAL:
                // The last element of the split is the operand still being typed. For "1,5 + 2"
                // the parts are "1,5 " and " 2"; the last has no separator, so one is appended,
                // giving "1,5 + 2,". A second DECIMAL press then adds nothing.
                String[] calculatorEvalString = calcExpression.split("[+\\-*/]");

                if (!(calculatorEvalString[calculatorEvalString.length - 1].trim().contains(numberFormatter.getDecimalSeparatorAsString()))) {
                    calcExpression += numberFormatter.getDecimalSeparatorAsString();
                }

                calcExpressionChanged(calcExpression);
                return false;
            default:
                return super.onKeyPressed(key, quickButtonPressed);
        }
    }

    @Override
    public void onEntered(GeneralKeypadView.KeypadMode mode) {
        super.onEntered(mode);

        ((GeneralKeypadView) getKeypadView()).setNextButtonLabel("=");

        // Seeds the expression from the current amount, so the calculation starts from the value
        // already on the keypad.
        calcExpression = numberFormatter.format(getValue().getAmount(), 15, 8);
        calcExpressionChanged(calcExpression);

        animateOnEntered();
    }

    @Override
    public void onExited(GeneralKeypadView.KeypadMode mode) {
        super.onExited(mode);

        KeypadAmountValue keypadAmountValue = getValue();

        // Evaluates and stores the result the same way NEXT does, so leaving by any other route
        // also commits the expression.
        double mathResult = calculateExpression();

        keypadAmountValue.setAmount(BigDecimal.valueOf(mathResult));
        getKeypadView().changeValue(keypadAmountValue);

        animateOnExited();
    }

    @Override
    public void onNumberPressed(int number) {
        super.onNumberPressed(number);

        // Replacing "0" avoids a leading zero: "0" then 7 gives "7". "0," is not equal to "0", so
        // digits after a separator are appended.
        if (calcExpression.equals("0")) {
            calcExpression = String.valueOf(number);
        } else {
            calcExpression += number;
        }

        calcExpressionChanged(calcExpression);
    }

    private void calcExpressionChanged(String text) {
        tvMathExpression.setText(text);
    }

    private void calcFunctionPressed(int id) {
        // an operator was just appended, ignore a second one
        if (calcExpression.substring(calcExpression.length() - 1, calcExpression.length()).equalsIgnoreCase(" ")) {
            return;
        }

        // An id outside these four appends nothing but still refreshes the display.
        switch (id) {
            case R.id.keypad_calcPlus:
                calcExpression += " + ";
                break;
            case R.id.keypad_calcMinus:
                calcExpression += " - ";
                break;
            case R.id.keypad_calcMultiply:
                calcExpression += " * ";
                break;
            case R.id.keypad_calcDivide:
                calcExpression += " / ";
                break;
        }

        decSeparatorPresent = false;
        calcExpressionChanged(calcExpression);
    }

    private double calculateExpression() {
        DoubleEvaluator evaluator = new DoubleEvaluator();
        // The separator is swapped for the evaluator's ".", and trailing non-digits are stripped,
        // so a dangling operator or separator is ignored: "12,5 * 2 + " becomes "12.5 * 2", which
        // evaluates to 25.0.
        Double mathResult = evaluator.evaluate(calcExpression.replace(numberFormatter.getDecimalSeparatorAsString(), ".").trim().replaceAll("[^0-9]+$", ""));
        // Dividing by zero, as in "5 / 0" or "0 / 0", gives infinity or NaN. That becomes 0 instead
        // of reaching BigDecimal, which throws on such values.
        return mathResult.isInfinite() || mathResult.isNaN() ? 0.0d : mathResult;
    }

    /**
     * The in-animations make their view visible when they start. The out-animations hide it only
     * when they end, so the view stays visible while it slides out.
     */
    private void initAnimations() {
        //ANIMATIONS
        calcFunctionsIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        calcFunctionsOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        calculatorExpressionIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in);
        calculatorExpressionOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out);

        calcFunctionsIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                calcFunctionsSegment.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        calcFunctionsOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                calcFunctionsSegment.setVisibility(INVISIBLE);
            }
        });

        calculatorExpressionIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                calculatorSegment.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        calculatorExpressionOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                calculatorSegment.setVisibility(INVISIBLE);
            }
        });
    }

    private void animateOnExited() {
        calcFunctionsSegment.startAnimation(calcFunctionsOut);
        calculatorSegment.startAnimation(calculatorExpressionOut);
    }

    /**
     * Both segments animate in together, and their listeners switch them to VISIBLE as the slide
     * begins.
     */
    private void animateOnEntered() {
        calcFunctionsSegment.startAnimation(calcFunctionsIn);
        calculatorSegment.startAnimation(calculatorExpressionIn);
    }
}
