package app.reflect;

/** A property: a callable that reads a value. */
public interface KDeclaration extends KCallable {
}
