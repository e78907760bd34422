/*
 * Serializable carrier for the text of one validation message.
 */
package app.validation;

import java.io.Serializable;

public final class ErrorMessage implements Serializable {
    public String message;
}
