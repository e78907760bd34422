/*
 * Holds one shared stack trace array of length zero.
 */
package app.util;

public abstract class EmptyStackTrace {

    public static final StackTraceElement[] elements = new StackTraceElement[0];
}
