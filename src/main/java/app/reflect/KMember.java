/*
 * Joins a declaration with an argument transform and adds no members.
 */
package app.reflect;

import app.lang.functions.ArgumentTransform;

public interface KMember extends KDeclaration, ArgumentTransform {
}
