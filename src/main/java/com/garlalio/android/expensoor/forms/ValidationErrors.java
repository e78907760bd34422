package com.garlalio.android.expensoor.forms;

import java.util.ArrayList;

/** Error messages found by a form's validation, in the order they were added. */
public class ValidationErrors extends ArrayList<String> {

    public void addError(String message) {
        add(message);
    }

    public boolean hasErrors() {
        return !isEmpty();
    }

    /** The message shown to the user; null when there is none. */
    public String getFirstError() {
        return isEmpty() ? null : get(0);
    }
}
