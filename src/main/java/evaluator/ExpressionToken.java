package evaluator;

/**
 * One token of an expression. kind: 1 open bracket, 2 close bracket, 3 function argument
 * separator, 4 function, 5 operator, 6 literal; content is the Brackets, MathFunction,
 * MathOperator or literal text.
 */
public final class ExpressionToken {
    public static final ExpressionToken FUNCTION_SEPARATOR = new ExpressionToken(3, null);

    public final int kind;
    public final Object content;

    public ExpressionToken(int kind, Object content) {
        this.kind = kind;
        this.content = content;
    }
}
