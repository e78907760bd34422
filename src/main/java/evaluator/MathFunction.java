/*
 * Describes a named function and how many arguments it accepts.
 */
package evaluator;

/** A named function taking between minArguments and maxArguments arguments. */
public final class MathFunction {
    public final String name;
    public final int minArguments;
    public final int maxArguments;

    public MathFunction(String name, int minArguments, int maxArguments) {
        this.name = name;
        this.minArguments = minArguments;
        this.maxArguments = maxArguments;
    }

    /**
     * Fixed count: sin is ("sin", 1, 1).
     */
    public MathFunction(String name, int arguments) {
        this(name, arguments, arguments);
    }
}
