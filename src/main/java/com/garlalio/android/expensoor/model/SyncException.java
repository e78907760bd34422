package com.garlalio.android.expensoor.model;

/**
 * Data received during a sync could not be applied.
 */
public class SyncException extends Exception {
	private static final long serialVersionUID = 5000L;

	public SyncException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
