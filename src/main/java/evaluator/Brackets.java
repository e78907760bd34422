package evaluator;

/** A pair of brackets, such as ( and ). */
public final class Brackets {
    public static final Brackets PARENTHESES = new Brackets("(", ")");

    public final String open;
    public final String close;

    public Brackets(String open, String close) {
        this.open = open;
        this.close = close;
    }
}
