package evaluator;

/**
 * An operator: its symbol, how many operands it takes, its associativity (1 left, 2 right) and
 * its precedence (higher binds tighter).
 */
public final class MathOperator {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    public final String symbol;
    public final int operandCount;
    public final int associativity;
    public final int precedence;

    public MathOperator(String symbol, int operandCount, int associativity, int precedence) {
        this.symbol = symbol;
        this.operandCount = operandCount;
        this.associativity = associativity;
        this.precedence = precedence;
    }
}
