/*
 * Root of the model layer's checked exceptions. Its four constructors pass message and cause
 * straight to Exception, so catching it also catches subclasses such as SaveException.
 */
package com.garlalio.android.expensoor.model.exception;

/**
 * Base of the checked errors of the model layer.
 */
public class ModelException extends Exception {
	private static final long serialVersionUID = 1000L;

	public ModelException() {
		super();
	}

	public ModelException(String detailMessage) {
		super(detailMessage);
	}

	public ModelException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ModelException(Throwable throwable) {
		super(throwable);
	}
}
