/*
 * An annotated type with no members beyond the annotation list.
 */
package app.reflect;

public interface KTypeAnnotated extends Annotated {
}
