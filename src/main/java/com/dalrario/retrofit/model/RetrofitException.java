package com.dalrario.retrofit.model;

import java.io.IOException;

import okhttp3.Request;

/**
 * A request that failed on the wire, with the request that was actually sent.
 */
public class RetrofitException extends IOException {
  public final Request mRequest;

  public RetrofitException(Exception cause, Request request) {
    super(cause);
    this.mRequest = request;
  }
}
