/*
 * Holds either a list of error messages or one wrapped value, told apart by kind. The message
 * methods cast to a list, so they fit the no-argument form. getMessage returns only the first
 * message and needs hasMessages to be true first. toString prints the wrapped value for kind 1 and
 * falls back to Object's form otherwise.
 */
package app.validation;

import java.io.Serializable;
import java.util.ArrayList;

import common.ValueHolder;

public final class ValidationResult implements Serializable, ValueHolder {

    // 0: list of error messages, 1: wrapped value
    public final int kind;
    public final Object messages;

    public ValidationResult() {
        kind = 0;
        messages = new ArrayList<ErrorMessage>();
    }

    public void addMessage(String message) {
        ErrorMessage item = new ErrorMessage();
        item.message = message;
        ((ArrayList<ErrorMessage>) messages).add(item);
    }

    public boolean hasMessages() {
        return !((ArrayList<ErrorMessage>) messages).isEmpty();
    }

    public String getMessage() {
        return ((ArrayList<ErrorMessage>) messages).get(0).message;
    }

    @Override
    public Object getValue() {
        return messages;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return String.valueOf(messages);
            default:
                return super.toString();
        }
    }

    public ValidationResult(Object value) {
        kind = 1;
        messages = value;
    }
}
