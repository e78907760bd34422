/*
 * Checked exception type with no fields, message or constructors of its own.
 */
package app.errors2;

public final class InvalidInputException extends Exception {}
