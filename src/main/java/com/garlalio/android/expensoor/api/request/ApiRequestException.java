/*
 * Checked exception for failed API requests. It can carry an ApiError, but only the ApiError
 * constructor sets one; every other constructor leaves getError returning null. ApiRequest wraps
 * send failures through the Throwable constructor, so those carry the cause but no ApiError.
 */
package com.garlalio.android.expensoor.api.request;

import com.garlalio.android.expensoor.api.ApiResponse;

public class ApiRequestException extends Exception {
  private static final long serialVersionUID = -1346097118844924257L;

  private ApiResponse.ApiError error;

  public ApiRequestException() {
    error = null;
  }

  public ApiRequestException(String detailMessage) {
    super(detailMessage);
    error = null;
  }

  public ApiRequestException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
    error = null;
  }

  public ApiRequestException(Throwable throwable) {
    super(throwable);
    error = null;
  }

  public ApiRequestException(ApiResponse.ApiError error) {
    // Calls this(), so the exception has no message or cause, only the error code.
    this();

    this.error = error;
  }

  public ApiResponse.ApiError getError() {
    return this.error;
  }
}
