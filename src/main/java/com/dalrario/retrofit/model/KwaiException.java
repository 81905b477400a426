/*
 * Exception for an API response with a non-success result; its message, error code and error
 * message are all read from the response when it is built.
 */
package com.dalrario.retrofit.model;

import app.network2.response.ApiResponse;

/**
 * A response whose result code is not success.
 */
public class KwaiException extends Exception {
  public final ApiResponse<?> mResponse;
  public final ApiResponse<?> response;
  public final int mErrorCode;
  public final String mErrorMessage;

  public KwaiException(ApiResponse<?> response) {
    // The response must be non-null, because it is read before any field is set.
    super(response.getErrorMessage());
    this.mResponse = response;
    this.response = response;
    this.mErrorCode = response.getErrorCode();
    this.mErrorMessage = response.getErrorMessage();
  }

  public int getErrorCode() {
    return mErrorCode;
  }
}
