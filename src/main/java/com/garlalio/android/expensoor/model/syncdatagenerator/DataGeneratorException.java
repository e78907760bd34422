/*
 * Checked exception raised when a model and its JSON form cannot be converted either way, or when
 * no generator matches a model.
 */
package com.garlalio.android.expensoor.model.syncdatagenerator;

public class DataGeneratorException extends Exception {

	private static final long serialVersionUID = -3034507617760656850L;
	
	public DataGeneratorException(String detailMessage, Throwable throwable){
		super(detailMessage, throwable);
	}
	
	public DataGeneratorException(){
		super();
	}
	
	public DataGeneratorException(String detailMessage){
		super(detailMessage);
	}

}
