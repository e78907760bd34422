/*
 * Joins a declaration with a transform and adds no members of its own.
 */
package app.reflect;

import app.lang.functions.Transform;

public interface KProperty extends KDeclaration, Transform {
}
