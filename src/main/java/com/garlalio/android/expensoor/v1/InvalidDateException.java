/*
 * Checked exception for invalid dates, with four constructors that pass a message, a cause, both
 * or neither to Exception.
 */
package com.garlalio.android.expensoor.v1;

public class InvalidDateException extends Exception {

	private static final long serialVersionUID = -4930110381659237697L;
	
	public InvalidDateException() {
        super();
    }
	
	public InvalidDateException(String s) {
        super(s);
    }
	
	public InvalidDateException(Throwable throwable) {
        super(throwable);
    }
	

	 public InvalidDateException(String s, Throwable throwable) {
	        super(s, throwable);
	 }
}
