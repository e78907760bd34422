/*
 * Checked exception for failed API requests. Besides the usual message and cause constructors, it
 * can carry an ApiResponse.ApiError, which getError returns; the error stays null for every other
 * constructor.
 */
package com.garlalio.android.expensoor.v1.api.request;

import com.garlalio.android.expensoor.v1.api.ApiResponse;

public class ApiRequestException extends Exception {

    private static final long serialVersionUID = -1346097118844924257L;

    private ApiResponse.ApiError error = null;
    
    public ApiRequestException() {
        super();
    }

    public ApiRequestException(String detailMessage) {
        super(detailMessage);
    }

    public ApiRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ApiRequestException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Chains to the no-argument constructor, so getMessage and getCause are null and the error
     * object is the only detail.
     */
    public ApiRequestException(ApiResponse.ApiError error) {
        this();
        this.error = error;
    }
    
    public ApiResponse.ApiError getError() {
    	return this.error;
    }
}
