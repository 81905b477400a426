package app.network;

import app.network2.response.ApiResponse;

import io.reactivex.functions.Function;

/**
 * Unwraps the payload of a checked response.
 */
public class ResponseMapper<T> implements Function<ApiResponse<T>, T> {
  @Override
  public T apply(ApiResponse<T> response) {
    return response.body();
  }
}
