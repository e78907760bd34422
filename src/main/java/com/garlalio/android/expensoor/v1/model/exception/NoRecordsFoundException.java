/*
 * Model exception for a lookup that matched nothing; the no-argument form supplies the message "No
 * records found", and the others pass message and cause straight to ModelException.
 */
package com.garlalio.android.expensoor.v1.model.exception;

public class NoRecordsFoundException extends ModelException {

	private static final long serialVersionUID = 2000L;

	public NoRecordsFoundException() {
		super("No records found");
	}

	public NoRecordsFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public NoRecordsFoundException(String message) {
		super(message);
	}

	public NoRecordsFoundException(Throwable cause) {
		super(cause);
	}

}
