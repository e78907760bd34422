/*
 * Describes a callable: invoke it by position or by parameter map, and query its parameters,
 * return type, type parameters, visibility and modifiers.
 */
package app.reflect;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KVisibility;

public interface KCallable extends Annotated {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    KTypeAnnotated getReturnType();

    List getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
