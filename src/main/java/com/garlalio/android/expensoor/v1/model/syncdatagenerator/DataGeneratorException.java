/*
 * Checked exception that the sync data generators throw when reading or writing a model's JSON
 * fails; the no-argument form carries neither message nor cause.
 */
package com.garlalio.android.expensoor.v1.model.syncdatagenerator;

public class DataGeneratorException extends Exception {

	private static final long serialVersionUID = -3034507617760656850L;

	public DataGeneratorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DataGeneratorException() {
	}

	public DataGeneratorException(String detailMessage) {
		super(detailMessage);
	}
}
