/*
 * Static helpers for network error reports. record keeps the last error's code, message and url in
 * volatile fields. getUrl pulls the request url out of RetrofitException, KwaiException or
 * HttpException, and getHost and getIp build on it. getErrorCode and getErrorMessage first unwrap
 * one RetrofitException cause.
 */
package app.core.main.net.info;

import com.dalrario.retrofit.model.KwaiException;
import com.dalrario.retrofit.model.RetrofitException;

import java.net.InetAddress;

import okhttp3.HttpUrl;

import retrofit2.HttpException;

/**
 * Remembers the last envelope's error and finds the host and address a failed request went to.
 */
public final class ErrorInfoHelper {
  public static volatile int sLastErrorCode;
  public static volatile String sLastErrorMessage;
  public static volatile String sLastErrorUrl;

  /**
   * Three separate volatile writes: a reader on another thread can see fields from two different
   * records.
   */
  public static void record(int errorCode, String errorMessage, String errorUrl) {
    sLastErrorCode = errorCode;
    sLastErrorMessage = errorMessage;
    sLastErrorUrl = errorUrl;
  }

  public static HttpUrl getUrl(Throwable throwable) {
    try {
      if (throwable instanceof RetrofitException) {
        return ((RetrofitException) throwable).mRequest.url();
      } else if (throwable instanceof KwaiException) {
        return ((KwaiException) throwable).mResponse.getRawResponse().request().url();
      } else if (throwable instanceof HttpException) {
        return ((HttpException) throwable).response().raw().request().url();
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String getHost(Throwable throwable) {
    HttpUrl url = getUrl(throwable);
    return url == null ? "" : url.host();
  }

  public static String getIp(Throwable throwable) {
    HttpUrl url = getUrl(throwable);
    if (url == null) {
      return "";
    }
    try {
      return InetAddress.getByName(url.host()).getHostAddress();
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * The server's result code, else the HTTP status, else "".
   */
  public static String getErrorCode(Throwable throwable) {
    // Only one level is unwrapped: a RetrofitException whose cause is a KwaiException reports the
    // Kwai code.
    if (throwable instanceof RetrofitException && throwable.getCause() != null) {
      throwable = throwable.getCause();
    }
    if (throwable instanceof KwaiException) {
      return String.valueOf(((KwaiException) throwable).mErrorCode);
    } else if (throwable instanceof HttpException) {
      return String.valueOf(((HttpException) throwable).code());
    }
    return "";
  }

  public static String getErrorMessage(Throwable throwable) {
    if (throwable instanceof RetrofitException && throwable.getCause() != null) {
      throwable = throwable.getCause();
    }
    if (throwable instanceof KwaiException) {
      // String.valueOf turns a null message into the text "null", so the result is never null.
      return String.valueOf(((KwaiException) throwable).mErrorMessage);
    }
    return String.valueOf(throwable.getMessage());
  }

  /** Whether the error means the thing asked for is gone (the user was not found): no retry helps. */
  public static boolean isFatalErrorCode(int errorCode) {
    return errorCode == 109;
  }
}
