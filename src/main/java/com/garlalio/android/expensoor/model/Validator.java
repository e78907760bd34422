package com.garlalio.android.expensoor.model;

import com.garlalio.android.expensoor.model.exception.ValidationException;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for collecting errors for validation.
 * 
 *
 */
public class Validator {
	
	private Map<ErrorCode, String> errors = new HashMap<ErrorCode, String>();

	/**
	 * Constructor
	 */
	public Validator() { }
	
	/**
	 * Constructor with another validator
	 * @param Validator validator
	 */
	public Validator(Validator validator) {
		// Copies the other validator's entries into this map; adding or clearing errors on one
		// later does not affect the other.
		errors.putAll(validator.getErrors());
	}

	/**
	 * Adds error to the error map
	 * @param ErrorCode errorCode
	 * @return Validator
	 */
	public Validator addError(ErrorCode errorCode) {
		return addError(errorCode, null);
	}	

	/**
	 * Adds error to the error map
	 * @param ErrorCode errorCode
	 * @param String errorMessage
	 * @return Validator
	 */
	public Validator addError(ErrorCode errorCode, String errorMessage) {
		// Only the first entry per error code is kept. Adding the same code again is ignored, even
		// when the first message was null.
		if (!errors.containsKey(errorCode))
			errors.put(errorCode, errorMessage);

		return this;
	}

	/**
	 * Returns map of errors
	 * @return Map<ErrorCode, String> Map of errors
	 */
	public Map<ErrorCode, String> getErrors() {
		// Returns the live map, not a copy; changes made by the caller affect this validator.
		return errors;		
	}

	/**
	 * Clears errors 
	 * @return Validator
	 */
	public Validator clear() {
		errors.clear();
		return this;
	}


    /**
     * If there is any errors on the validator, it means that
     * the validation has failed and that we should throw the
     * ValidationException.
     *
     * @throws ValidationException
     */
	public void checkValidity() throws ValidationException {
		// Any recorded error, even one with a null message, makes validation fail.
		if(!errors.isEmpty())
			throw new ValidationException(this);
	}
}
