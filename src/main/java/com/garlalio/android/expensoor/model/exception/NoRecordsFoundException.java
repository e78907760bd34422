/*
 * Model exception signalling that a lookup matched nothing; its four constructors just pass their
 * arguments on to ModelException.
 */
package com.garlalio.android.expensoor.model.exception;

public class NoRecordsFoundException extends ModelException {
	private static final long serialVersionUID = 2000L;

	public NoRecordsFoundException() {
		// The no-argument form supplies a fixed default message.
		super("No records found");
	}

	public NoRecordsFoundException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NoRecordsFoundException(String detailMessage) {
		super(detailMessage);
	}

	public NoRecordsFoundException(Throwable throwable) {
		super(throwable);
	}

}
