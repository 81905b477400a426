/*
 * Records the error code, message and URL of every ApiResponse, then throws a KwaiException for
 * any code other than 1 so the Rx chain turns it into an error; objects of other types pass
 * untouched.
 */
package app.net.handler;

import app.core.main.net.info.ErrorInfoHelper;
import app.network2.response.ApiResponse;

import com.dalrario.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

public class ResponseChecker implements Consumer<Object> {
  @Override
  public void accept(Object o) throws Exception {
    if (!(o instanceof ApiResponse)) {
      return;
    }

    ApiResponse response = (ApiResponse) o;
    ErrorInfoHelper.record(response.getErrorCode(), response.getErrorMessage(), response.getErrorUrl());

    if (response.getErrorCode() != 1) {
      throw new KwaiException((ApiResponse) o);
    }
  }
}
