/*
 * Supplies the double operator, function and constant tables and implements the three hooks that
 * ExpressionEvaluator calls while it evaluates. constantValue gives pi and e, toValue parses a
 * literal in the US number format, and evaluate applies an operator to the operands the base class
 * has already taken off the value stack. The function objects are only declared here, and evaluate
 * handles operators alone.
 */
package evaluator;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Iterator;
import java.util.Locale;

import onboarding.GetStartedPresenter;

/** Evaluates expressions on doubles: the usual operators, constants pi and e, and functions. */
public final class DoubleExpressionEvaluator extends ExpressionEvaluator {
    /**
     * NEGATE and MINUS share the symbol "-", so the base class files both under one key.
     * Precedence runs + and - at 1, then *, / and % at 2, negation at 3 and ^ at 4.
     */
    public static final MathOperator NEGATE = new MathOperator("-", 1, MathOperator.RIGHT, 3);
    public static final MathOperator MINUS = new MathOperator("-", 2, MathOperator.LEFT, 1);
    public static final MathOperator PLUS = new MathOperator("+", 2, MathOperator.LEFT, 1);
    public static final MathOperator MULTIPLY = new MathOperator("*", 2, MathOperator.LEFT, 2);
    public static final MathOperator DIVIDE = new MathOperator("/", 2, MathOperator.LEFT, 2);
    public static final MathOperator EXPONENT = new MathOperator("^", 2, MathOperator.LEFT, 4);
    public static final MathOperator MODULO = new MathOperator("%", 2, MathOperator.LEFT, 2);

    public static final MathFunction SINE = new MathFunction("sin", 1);
    public static final MathFunction COSINE = new MathFunction("cos", 1);
    public static final MathFunction TANGENT = new MathFunction("tan", 1);
    public static final MathFunction ASINE = new MathFunction("asin", 1);
    public static final MathFunction ACOSINE = new MathFunction("acos", 1);
    public static final MathFunction ATAN = new MathFunction("atan", 1);
    public static final MathFunction SINH = new MathFunction("sinh", 1);
    public static final MathFunction COSH = new MathFunction("cosh", 1);
    public static final MathFunction TANH = new MathFunction("tanh", 1);
    /**
     * These take one up to Integer.MAX_VALUE arguments. Because more than one argument is allowed,
     * the base class makes the function separator a delimiter.
     */
    public static final MathFunction MIN = new MathFunction("min", 1, Integer.MAX_VALUE);
    public static final MathFunction MAX = new MathFunction("max", 1, Integer.MAX_VALUE);
    public static final MathFunction SUM = new MathFunction("sum", 1, Integer.MAX_VALUE);
    public static final MathFunction AVERAGE = new MathFunction("avg", 1, Integer.MAX_VALUE);
    public static final MathFunction LN = new MathFunction("ln", 1);
    public static final MathFunction LOG = new MathFunction("log", 1);
    public static final MathFunction ROUND = new MathFunction("round", 1);
    public static final MathFunction CEIL = new MathFunction("ceil", 1);
    public static final MathFunction FLOOR = new MathFunction("floor", 1);
    public static final MathFunction ABS = new MathFunction("abs", 1);
    /**
     * Takes no arguments at all.
     */
    public static final MathFunction RANDOM = new MathFunction("random", 0);

    public static final MathOperator[] OPERATORS = {NEGATE, MINUS, PLUS, MULTIPLY, DIVIDE, EXPONENT, MODULO};
    public static final MathFunction[] FUNCTIONS = {SINE, COSINE, TANGENT, ASINE, ACOSINE, ATAN, SINH, COSH, TANH,
            MIN, MAX, SUM, AVERAGE, LN, LOG, ROUND, CEIL, FLOOR, ABS, RANDOM};
    /**
     * The base constructor resolves these names through constantValue once and stores the values.
     */
    public static final String[] CONSTANTS = {"pi", "e"};

    /** Built once, on the first evaluation, and shared. */
    public static GetStartedPresenter defaultParameters;

    public DoubleExpressionEvaluator(GetStartedPresenter parameters) {
        super(parameters);
    }

    @Override
    protected Double constantValue(String name) {
        // Any other name gives null, so the base class parses that text as a literal instead.
        return "pi".equals(name) ? Math.PI : "e".equals(name) ? Math.E : null;
    }

    @Override
    protected Double toValue(String literal) {
        ParsePosition position = new ParsePosition(0);
        // The US format reads "." as the decimal point and "," as grouping, so "1,234.5" gives
        // 1234.5.
        Number result = NumberFormat.getNumberInstance(Locale.US).parse(literal, position);
        // Parsing stops at the first character it can't read, so any trailing text is rejected.
        // "12abc" stops at index 2, not 5, and "abc" stays at 0.
        if (position.getIndex() == 0 || position.getIndex() != literal.length()) {
            throw new IllegalArgumentException(literal + " is not a number");
        }
        // parse can return a Long for whole numbers such as "3", so the value is converted here.
        return result.doubleValue();
    }

    @Override
    protected Double evaluate(MathOperator operator, Iterator operands) {
        if (operator == NEGATE) {
            // Negation is checked first because it takes one operand, while every other operator
            // takes two.
            return -((Double) operands.next());
        }
        // Operands arrive oldest first, so for 7 - 2 left is 7 and right is 2.
        double left = (Double) operands.next();
        double right = (Double) operands.next();
        if (operator == MINUS) {
            return left - right;
        } else if (operator == PLUS) {
            return left + right;
        } else if (operator == MULTIPLY) {
            return left * right;
        } else if (operator == DIVIDE) {
            // A zero divisor gives Infinity or NaN under IEEE rules and throws nothing.
            return left / right;
        } else if (operator == EXPONENT) {
            return Math.pow(left, right);
        } else if (operator == MODULO) {
            // The result keeps the sign of left: -7 % 3 is -1.0.
            return left % right;
        }
        // Operators are matched by identity, so another MathOperator with the same symbol ends up
        // here.
        throw new RuntimeException("evaluate(Operator, Iterator) is not implemented for " + operator.symbol);
    }
}
