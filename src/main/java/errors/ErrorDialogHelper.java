package errors;

import android.content.Context;

import java.util.Iterator;

import app.validation.ValidationResult;

/**
 * Small helpers for error messages.
 */
public final class ErrorDialogHelper {
    private ErrorDialogHelper() {
    }

    /** Adds the text of the string resource to the result's messages. */
    public static void addError(Context context, int messageRes, ValidationResult result) {
        result.addMessage(context.getString(messageRes));
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder toBuilder(String text) {
        return new StringBuilder(text);
    }

    /** The text after the separator, as in ", 3 transactions". */
    public static String withSeparator(String separator, String text) {
        return concat(separator, text);
    }

    /** For a sequence that must be empty here: names the element found. */
    public static IllegalStateException createIteratorException(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
