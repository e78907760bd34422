/*
 * Declares one operation that turns a stack trace element array into another.
 */
package app.trace;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTraceElements);
}
