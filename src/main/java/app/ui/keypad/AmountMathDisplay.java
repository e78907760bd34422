/*
 * Keeps a calculator-style expression string that digit, operator, decimal-separator and backspace
 * keys edit, shows it in displayText, and turns it into the edited item's amount. onKeypadAttached
 * seeds the expression from the item's current amount, handleKey, appendDigit and the static
 * appendOperator change it, and refresh or the key that handleKey maps to case 1 calls
 * evaluateExpression and hands the updated item back to the keypad. evaluateExpression classifies
 * tokens and runs a shunting-yard pass: literals and operators go to a value stack through the
 * evaluator's output method, while function calls are computed inline when their closing bracket
 * arrives.
 */
package app.ui.keypad;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.items.ItemBase;

import com.garlalio.android.expensoor.R;

import evaluator.Brackets;
import evaluator.DoubleExpressionEvaluator;
import evaluator.ExpressionEvaluator;
import evaluator.ExpressionToken;
import evaluator.MathFunction;
import evaluator.MathOperator;
import evaluator.TokenIterator;
import app.keypad.KeypadMode;
import app.keypad.KeypadView;
import app.util.ErrorCodeMapper;
import onboarding.GetStartedPresenter;
import tokenizer.ExpressionTokenizer;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AmountMathDisplay extends DecimalInputView {

    /**
     * Text typed so far; "0" stands for empty input, and each operator is stored with a space on
     * both sides, as in " + ", so backspace and appendOperator can recognise it by the trailing
     * space.
     */
    public String expression;

    public TextView subtitleText;
    public TextView displayText;
    public LinearLayout layout;

    public Animation layoutInAnimation;
    public Animation layoutOutAnimation;
    public Animation labelInAnimation;
    public Animation labelOutAnimation;

    public AmountMathDisplay(Context context, KeypadView view) {
        super(context, view);
    }

    @Override public DecimalInputView createView() {
        final DecimalInputView view = (DecimalInputView) View.inflate(getContext(), R.layout.keypad_display_amount_math, this);
        return view;
    }

    /**
     * Runs when this display becomes active: the keypad's next button is relabelled "=", the
     * expression starts from the item's formatted amount so editing continues from the current
     * value, and the in-animations play.
     */
    @Override public void onKeypadAttached(KeypadMode mode) {
        ((KeypadView) getKeypadView()).setNextButtonLabel("=");

        ItemBase item = (ItemBase) getValue();
        expression = decimalFormat.formatWithDigits(item.amount, 15, 8);

        displayText.setText(expression);

        layout.startAnimation(layoutInAnimation);
        subtitleText.startAnimation(labelInAnimation);
    }

    /**
     * Commits the expression: the evaluated double becomes the item's amount, the item is passed
     * back to the keypad, and the out-animations play.
     */
    @Override public void refresh() {
        ItemBase item = (ItemBase) getValue();
        // BigDecimal.valueOf uses the double's shortest decimal form, so a result of 0.1 stays
        // 0.1.
        item.amount = BigDecimal.valueOf(evaluateExpression());
        getKeypadView().applyValue(item);

        layout.startAnimation(layoutOutAnimation);
        subtitleText.startAnimation(labelOutAnimation);
    }

    /**
     * Dispatches on ErrorCodeMapper.ordinal(keyCode); cases 0 to 2 edit or commit the expression
     * and return false, and every other key goes to the superclass and returns true.
     */
    @Override public boolean handleKey(int keyCode, boolean longPress) {
        boolean closeKeypad = false;
        TextView txtScreen = displayText;

        switch (ErrorCodeMapper.ordinal(keyCode)) {
            case 2: {
                // Splitting on the four operator characters isolates the number being typed, so
                // only that number is checked; with "." as the separator, "12.5 + 3" splits into
                // "12.5 " and " 3", the last piece has no separator and the expression becomes
                // "12.5 + 3.", while a second press on "12.5" changes nothing.
                String[] tmp = expression.split("[+\\-*/]");
                int lastIndex = tmp.length - 1;
                String tmp2 = tmp[lastIndex].trim();
                if (!tmp2.contains(decimalFormat.getDecimalSeparator2())) {
                    expression += decimalFormat.getDecimalSeparator2();
                }

                txtScreen.setText(expression);
                break;
            }
            // Evaluates at once, stores the result as the item's amount and returns the keypad to
            // its default mode.
            case 1: {
                ItemBase item = (ItemBase) getValue();
                item.amount = BigDecimal.valueOf(evaluateExpression());
                getKeypadView().applyValue(item);

                ((KeypadView) getKeypadView()).setMode(KeypadMode.MODE_DEFAULT);
                break;
            }
            // Backspace; an expression that is already "0" is left untouched, and a long press
            // resets any other expression to "0".
            case 0: {
                if (!expression.equals("0")) {
                    if (longPress) {
                        expression = "0";
                    } else {
                        // backspace an operator plus spaces
                        if (expression.length() > 1 && expression.substring(expression.length() - 1).equals(" ")) {
                            // An operator takes three characters, so "12 + " loses " + " in one
                            // press and becomes "12".
                            expression = expression.substring(0, expression.length() - 3);
                        } else if (expression.length() > 1) {
                            // Otherwise one character goes, e.g. "125" becomes "12".
                            expression = expression.substring(0, expression.length() - 1);
                        } else {
                            // A last remaining character becomes "0" rather than an empty string,
                            // which appendOperator's read of the last character could not handle.
                            expression = "0";
                        }
                    }

                    txtScreen.setText(expression);
                }
                break;
            }
            // Every other key is left to the superclass; only this branch makes the method return
            // true.
            default: {
                super.handleKey(keyCode, longPress);
                closeKeypad = true;
                break;
            }
        }

        return closeKeypad;
    }

    /**
     * The superclass handles the digit first; then a lone "0" is replaced instead of extended, so
     * typing 5 on a fresh display gives "5", not "05".
     */
    @Override public void appendDigit(int digit) {
        super.appendDigit(digit);

        if (expression.equals("0")) {
            expression = String.valueOf(digit);
        } else {
            StringBuilder sb = new StringBuilder();
            expression = sb.append(expression).append(digit).toString();
        }

        displayText.setText(expression);
    }

    /**
     * Takes the display explicitly because it is static. The operator is added with a space on
     * each side unless the expression already ends in a space, so pressing minus right after "12 +
     * " leaves "12 + " unchanged instead of stacking operators; an id other than the four
     * calculator keys adds nothing.
     */
    public static void appendOperator(AmountMathDisplay am, int operator) {
        String lastDigit = am.expression.substring(am.expression.length() - 1, am.expression.length());

        if (!lastDigit.equalsIgnoreCase(" ")) {
            switch (operator) {
                case R.id.keypad_calcPlus:
                    am.expression = new StringBuilder().append(am.expression).append(" + ").toString();
                    break;
                case R.id.keypad_calcMinus:
                    am.expression = new StringBuilder().append(am.expression).append(" - ").toString();
                    break;
                case R.id.keypad_calcDivide:
                    am.expression = new StringBuilder().append(am.expression).append(" / ").toString();
                    break;
                case R.id.keypad_calcMultiply:
                    am.expression = new StringBuilder().append(am.expression).append(" * ").toString();
                    break;
            }

            am.displayText.setText(am.expression);
        }
    }

    /**
     * Parses and evaluates the current expression; an infinite result yields 0.
     */
    public double evaluateExpression() {
        // The evaluator parameters are built once and kept in a static field of
        // DoubleExpressionEvaluator, so later calls reuse them; they register the evaluator's
        // functions, operators and constants and use parentheses both for grouping and around
        // function arguments.
        if (DoubleExpressionEvaluator.defaultParameters == null) {
            GetStartedPresenter parameters = new GetStartedPresenter();
            List functionList = Arrays.asList(DoubleExpressionEvaluator.FUNCTIONS);
            ((ArrayList) parameters.functions).addAll(functionList);
            List operatorList = Arrays.asList(DoubleExpressionEvaluator.OPERATORS);
            ((ArrayList) parameters.operators).addAll(operatorList);
            List constantList = Arrays.asList(DoubleExpressionEvaluator.CONSTANTS);
            ((ArrayList) parameters.constants).addAll(constantList);
            Brackets parentheses = Brackets.PARENTHESES;
            ((ArrayList) parameters.expressionBrackets).add(parentheses);
            ((ArrayList) parameters.functionBrackets).add(parentheses);
            DoubleExpressionEvaluator.defaultParameters = parameters;
        }
        GetStartedPresenter parameters = DoubleExpressionEvaluator.defaultParameters;
        ExpressionEvaluator evaluator = new DoubleExpressionEvaluator(parameters);
        // The locale separator becomes "." and any trailing run of non-digits is dropped after
        // trimming, so with "," as separator a half-typed "12 + 3," evaluates as "12 + 3", and "12
        // + " as "12".
        String input = expression.replace(decimalFormat.getDecimalSeparator2(), ".").trim().replaceAll("[^0-9]+$", "");
        ArrayDeque values = new ArrayDeque<>();
        ArrayDeque stack = new ArrayDeque<>();
        HashMap functions = evaluator.functions;
        // Only created when functions exist, because it is pushed only when a function token is
        // seen and popped at that function's closing bracket.
        Deque argumentCounts;
        if (functions.isEmpty()) {
            argumentCounts = null;
        } else {
            argumentCounts = new ArrayDeque<>();
        }
        ExpressionTokenizer tokenizer = evaluator.tokenizer;
        // With a token pattern, the input is cut into every regex match plus the text between
        // matches, each passed to addToken in order; for "2*3" and a pattern matching only "*",
        // addToken receives "2", "*" and "3". Without a pattern, StringTokenizer splits on the
        // delimiter characters and, because its third argument is true, also returns each
        // delimiter as a token.
        Pattern pattern = (Pattern) tokenizer.pattern;
        Iterator tokens;
        if (pattern != null) {
            ArrayList list = new ArrayList<>();
            Matcher matcher = pattern.matcher(input);
            int position = 0;
            while (matcher.find()) {
                if (position != matcher.start()) {
                    tokenizer.addToken(input.substring(position, matcher.start()), list);
                }
                tokenizer.addToken(matcher.group(), list);
                position = matcher.end();
            }
            if (position != input.length()) {
                tokenizer.addToken(input.substring(position), list);
            }
            tokens = list.iterator();
        } else {
            String delimiters = (String) tokenizer.delimiters;
            StringTokenizer stringTokenizer = new StringTokenizer(input, delimiters, true);
            tokens = new TokenIterator(tokenizer, stringTokenizer);
        }
        // The previously classified token; it picks unary or binary operators and rejects a close
        // bracket, separator or literal where one cannot appear.
        ExpressionToken previous = null;
        while (tokens.hasNext()) {
            String text = (String) tokens.next();
            // Classification order is argument separator, function name, operator, bracket, and
            // anything else becomes a kind-6 literal.
            boolean isSeparator = text.equals(evaluator.functionSeparator);
            HashMap functionBrackets = evaluator.functionBrackets;
            HashMap expressionBrackets = evaluator.expressionBrackets;
            ExpressionToken token;
            if (isSeparator) {
                token = ExpressionToken.FUNCTION_SEPARATOR;
            } else if (functions.containsKey(text)) {
                MathFunction function = (MathFunction) functions.get(text);
                token = new ExpressionToken(4, function);
            } else {
                HashMap operators = evaluator.operators;
                if (operators.containsKey(text)) {
                    List list = (List) operators.get(text);
                    // When several operators share this text, the operand count chooses one: after
                    // a closing bracket (kind 2) or a literal (kind 6) the two-operand form is
                    // wanted, otherwise, at the start, after an operator or after an opening
                    // bracket, the one-operand form, so a leading sign reads as unary.
                    if (list.size() != 1) {
                        int operandCount;
                        if (previous != null) {
                            int previousKind = previous.kind;
                            if (ErrorCodeMapper.isSame(previousKind, 2) || ErrorCodeMapper.isSame(previousKind, 6)) {
                                operandCount = 2;
                            } else {
                                operandCount = 1;
                            }
                        } else {
                            operandCount = 1;
                        }
                        Iterator candidates = list.iterator();
                        MathOperator operator;
                        // Takes the first candidate whose operandCount equals the wanted count.
                        do {
                            if (!candidates.hasNext()) {
                                operator = null;
                                break;
                            }
                            operator = (MathOperator) candidates.next();
                        } while (operator.operandCount != operandCount);
                        token = new ExpressionToken(5, operator);
                    } else {
                        MathOperator operator = (MathOperator) list.get(0);
                        token = new ExpressionToken(5, operator);
                    }
                } else {
                    // Expression brackets are looked up before function brackets; text equal to
                    // the pair's open side becomes kind 1, any other matching text kind 2.
                    Brackets brackets = (Brackets) expressionBrackets.get(text);
                    if (brackets == null) {
                        brackets = (Brackets) functionBrackets.get(text);
                    }
                    if (brackets != null) {
                        token = brackets.open.equals(text) ? new ExpressionToken(1, brackets) : new ExpressionToken(2, brackets);
                    } else {
                        token = new ExpressionToken(6, text);
                    }
                }
            }
            int kind = token.kind;
            Object content = token.content;
            // The labelled block lets each kind leave early with break tokenDone and still reach
            // the update of previous below.
            tokenDone: {
                // An opening bracket is pushed and then checked: after a function token it must be
                // a function bracket, anywhere else an expression bracket.
                if (ErrorCodeMapper.isSame(kind, 1)) {
                    stack.push(token);
                    if (previous != null && ErrorCodeMapper.isSame(previous.kind, 4)) {
                        if (!functionBrackets.containsKey(((Brackets) content).open)) {
                            String message = "Invalid bracket after function: ".concat(text);
                            throw new IllegalArgumentException(message);
                        }
                    } else if (!expressionBrackets.containsKey(((Brackets) content).open)) {
                        String message = "Invalid bracket in expression: ".concat(text);
                        throw new IllegalArgumentException(message);
                    }
                } else {
                    // A closing bracket cannot start the input or follow kind 3, so "max(2,)"
                    // fails with "argument is missing"; it then pops and outputs operators until
                    // its opening bracket turns up.
                    if (ErrorCodeMapper.isSame(kind, 2)) {
                        if (previous == null) {
                            throw new IllegalArgumentException("expression can't start with a close bracket");
                        }
                        if (ErrorCodeMapper.isSame(previous.kind, 3)) {
                            throw new IllegalArgumentException("argument is missing");
                        }
                        Brackets closing = (Brackets) content;
                        while (!stack.isEmpty()) {
                            ExpressionToken top = (ExpressionToken) stack.pop();
                            boolean isOpenBracket = ErrorCodeMapper.isSame(top.kind, 1);
                            Object topContent = top.content;
                            if (isOpenBracket) {
                                Brackets opening = (Brackets) topContent;
                                // The opening bracket must be the same Brackets pair as the
                                // closing one; the message shows both characters together.
                                if (!opening.equals(closing)) {
                                    String message = "Invalid parenthesis match " + opening.open + closing.close;
                                    throw new IllegalArgumentException(message);
                                }
                                // A function token under the bracket means its call is complete:
                                // the argument count is the number of values pushed since the
                                // function was seen, e.g. 1 value before "max" and 3 after "max(2,
                                // 7)" gives 2, which must lie between the function's minimum and
                                // maximum.
                                if (!stack.isEmpty() && ErrorCodeMapper.isSame(((ExpressionToken) stack.peek()).kind, 4)) {
                                    int argumentCount = values.size() - ((Integer) argumentCounts.pop()).intValue();
                                    MathFunction function = (MathFunction) ((ExpressionToken) stack.pop()).content;
                                    int minArguments = function.minArguments;
                                    String name = function.name;
                                    if (minArguments > argumentCount || function.maxArguments < argumentCount) {
                                        String message = "Invalid argument count for " + name;
                                        throw new IllegalArgumentException(message);
                                    }
                                    // takeArguments removes the arguments from values; each listed
                                    // function is then applied with java.lang.Math, and any
                                    // function not listed other than RANDOM throws.
                                    Iterator arguments = ExpressionEvaluator.takeArguments(values, argumentCount);
                                    Double result = 0.0;
                                    if (DoubleExpressionEvaluator.ABS.equals(function)) {
                                        result = Math.abs(((Double) arguments.next()).doubleValue());
                                    } else if (DoubleExpressionEvaluator.CEIL.equals(function)) {
                                        result = Math.ceil((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.FLOOR.equals(function)) {
                                        result = Math.floor((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.ROUND.equals(function)) {
                                        result = (Double) arguments.next();
                                        // Infinities pass through unchanged because Math.round
                                        // would turn them into the largest or smallest long.
                                        if (result.doubleValue() != Double.NEGATIVE_INFINITY
                                                && result.doubleValue() != Double.POSITIVE_INFINITY) {
                                            result = (double) Math.round(result.doubleValue());
                                        }
                                    } else if (DoubleExpressionEvaluator.SINH.equals(function)) {
                                        result = Math.sinh((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.COSH.equals(function)) {
                                        result = Math.cosh((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.TANH.equals(function)) {
                                        result = Math.tanh((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.SINE.equals(function)) {
                                        result = Math.sin((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.COSINE.equals(function)) {
                                        result = Math.cos((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.TANGENT.equals(function)) {
                                        result = Math.tan((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.ACOSINE.equals(function)) {
                                        result = Math.acos((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.ASINE.equals(function)) {
                                        result = Math.asin((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.ATAN.equals(function)) {
                                        result = Math.atan((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.MIN.equals(function)) {
                                        result = (Double) arguments.next();
                                        while (arguments.hasNext()) {
                                            result = Math.min(result.doubleValue(), ((Double) arguments.next()).doubleValue());
                                        }
                                    } else if (DoubleExpressionEvaluator.MAX.equals(function)) {
                                        result = (Double) arguments.next();
                                        while (arguments.hasNext()) {
                                            result = Math.max(result.doubleValue(), ((Double) arguments.next()).doubleValue());
                                        }
                                    } else if (DoubleExpressionEvaluator.SUM.equals(function)) {
                                        // SUM adds onto the 0.0 that result was initialised with.
                                        while (arguments.hasNext()) {
                                            double doubleValue = result;
                                            result = (Double) arguments.next() + doubleValue;
                                        }
                                    } else if (DoubleExpressionEvaluator.AVERAGE.equals(function)) {
                                        // AVERAGE sums the same way and divides by how many
                                        // arguments were read, e.g. 2, 4 and 9 give 15 / 3 = 5.
                                        int count = 0;
                                        while (arguments.hasNext()) {
                                            double doubleValue = result;
                                            result = (Double) arguments.next() + doubleValue;
                                            count++;
                                        }
                                        result = result / count;
                                    } else if (DoubleExpressionEvaluator.LN.equals(function)) {
                                        result = Math.log((Double) arguments.next());
                                    } else if (DoubleExpressionEvaluator.LOG.equals(function)) {
                                        result = Math.log10((Double) arguments.next());
                                    } else {
                                        if (!DoubleExpressionEvaluator.RANDOM.equals(function)) {
                                            String message = "evaluate(Function, Iterator) is not implemented for " + name;
                                            throw new RuntimeException(message);
                                        }
                                        result = Math.random();
                                    }
                                    // Double.equals treats NaN as equal to NaN, unlike ==, so
                                    // results such as Math.log of a negative number or
                                    // Math.acos(2) are rejected here.
                                    if (result.equals(Double.NaN)) {
                                        String message = "Invalid argument passed to " + name;
                                        throw new IllegalArgumentException(message);
                                    }
                                    // The function's result replaces its arguments on the value
                                    // stack.
                                    values.push(result);
                                }
                                // The opening bracket is consumed, so this token is finished.
                                break tokenDone;
                            }
                            // Operators above the opening bracket are evaluated onto the value
                            // stack.
                            evaluator.output(values, top);
                        }
                        // Reached only when the stack empties without finding an opening bracket.
                        throw new IllegalArgumentException("Parentheses mismatched");
                    }
                    // A kind-3 token cannot start the input or follow an opening bracket or
                    // another kind-3 token, so "max(,2)" fails. It outputs pending operators down
                    // to, but not including, the enclosing opening bracket, which must stay on the
                    // stack for the closing bracket to find.
                    if (ErrorCodeMapper.isSame(kind, 3)) {
                        if (previous == null) {
                            throw new IllegalArgumentException("expression can't start with a function argument separator");
                        }
                        int previousKind = previous.kind;
                        if (ErrorCodeMapper.isSame(previousKind, 1) || ErrorCodeMapper.isSame(previousKind, 3)) {
                            throw new IllegalArgumentException("argument is missing");
                        }
                        while (!stack.isEmpty()) {
                            if (ErrorCodeMapper.isSame(((ExpressionToken) stack.peek()).kind, 1)) {
                                break tokenDone;
                            }
                            evaluator.output(values, (ExpressionToken) stack.pop());
                        }
                        // No opening bracket below means a separator outside any brackets.
                        throw new IllegalArgumentException("Separator or parentheses mismatched");
                    }
                    if (ErrorCodeMapper.isSame(kind, 4)) {
                        stack.push(token);
                        // Saves how many values exist now so the closing bracket can count this
                        // function's arguments.
                        argumentCounts.push(values.size());
                    } else if (ErrorCodeMapper.isSame(kind, 5)) {
                        // Shunting-yard step: the loop stops at any non-operator and otherwise
                        // pops the top operator while it has higher precedence than the incoming
                        // one, or equal precedence when the incoming operator's associativity is
                        // 1. If both minus signs in "8 - 3 - 2" have equal precedence and
                        // associativity 1, the first is output before the second is pushed, giving
                        // (8 - 3) - 2 = 3.
                        while (!stack.isEmpty()) {
                            ExpressionToken top = (ExpressionToken) stack.peek();
                            int topKind = top.kind;
                            Object topContent = top.content;
                            if (!ErrorCodeMapper.isSame(topKind, 5)
                                    || (!ErrorCodeMapper.isSame(((MathOperator) content).associativity, 1)
                                    || ((MathOperator) content).precedence > ((MathOperator) topContent).precedence)
                                    && ((MathOperator) content).precedence >= ((MathOperator) topContent).precedence) {
                                break;
                            }
                            evaluator.output(values, (ExpressionToken) stack.pop());
                        }
                        stack.push(token);
                    } else {
                        // Literals go straight to the value stack through evaluator.output, but
                        // two literals in a row are rejected.
                        if (previous != null && ErrorCodeMapper.isSame(previous.kind, 6)) {
                            throw new IllegalArgumentException("A literal can't follow another literal");
                        }
                        evaluator.output(values, token);
                    }
                }
            }
            previous = token;
        }
        // After the last token every remaining operator is output; a bracket still on the stack
        // means an unclosed pair.
        while (!stack.isEmpty()) {
            ExpressionToken top = (ExpressionToken) stack.pop();
            if (ErrorCodeMapper.isSame(top.kind, 1) || ErrorCodeMapper.isSame(top.kind, 2)) {
                throw new IllegalArgumentException("Parentheses mismatched");
            }
            evaluator.output(values, top);
        }
        // A well-formed expression leaves exactly one value; any other count throws without a
        // message.
        if (values.size() != 1) {
            throw new IllegalArgumentException();
        }
        Double z = (Double) values.pop();
        // Infinite or NaN results become 0 because BigDecimal.valueOf, which the callers apply to
        // this result, throws NumberFormatException for them.
        if (Double.isInfinite(z.doubleValue()) || Double.isNaN(z.doubleValue())) {
            return 0.0;
        }

        return z;
    }
}
