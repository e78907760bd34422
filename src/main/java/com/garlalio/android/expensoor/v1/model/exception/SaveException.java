/*
 * Checked model-layer exception for a failed write, catchable as a ModelException; its
 * constructors forward message and cause unchanged.
 */
package com.garlalio.android.expensoor.v1.model.exception;

/**
 * A record could not be written.
 */
public class SaveException extends ModelException {
	private static final long serialVersionUID = 3000L;

	public SaveException() {
		super();
	}

	public SaveException(String detailMessage) {
		super(detailMessage);
	}

	public SaveException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SaveException(Throwable throwable) {
		super(throwable);
	}
}
