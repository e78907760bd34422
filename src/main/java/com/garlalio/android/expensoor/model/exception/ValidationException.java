/*
 * Save failure that carries the Validator holding the validation errors, so a caller catching it
 * can read them through getValidator.
 */
package com.garlalio.android.expensoor.model.exception;

import com.garlalio.android.expensoor.model.Validator;

public class ValidationException extends SaveException {
	
	private static final long serialVersionUID = 4000L;
	/**
	 * Set once by whichever constructor runs and never changed afterwards.
	 */
	private Validator validator;

	/**
	 * Builds the exception with no message or cause, only the validator.
	 */
	public ValidationException(Validator validator){
		this.validator = validator;
	}
	
	public ValidationException(String detailMessage, Throwable throwable, Validator validator){
		super(detailMessage, throwable);
		this.validator = validator;
	}
	
	public ValidationException(String detailMessage, Validator validator){
		super(detailMessage);
		this.validator = validator;
	}
	
	public ValidationException(Throwable throwable, Validator validator){
		super(throwable);
		this.validator = validator;
	}
	
	/**
	 * Get validator that is responsible of validation errors.
	 * */
	public Validator getValidator(){
		return validator;
	}
	
}
