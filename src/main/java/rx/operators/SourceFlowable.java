package rx.operators;

/**
 * Base for operators that wrap a single upstream source.
 */
public abstract class SourceFlowable extends yk.a {
    public final yk.a source;

    public SourceFlowable(yk.a source) {
        el.b_2.a(source, "source is null");
        this.source = source;
    }
}
