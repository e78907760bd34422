/*
 * A callable with extra queries for external, infix, inline, operator and suspend modifiers.
 */
package app.reflect;

import app.lang.FunctionMarker;

public interface KFunction extends KCallable, FunctionMarker {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
