package app.network2.response;

/**
 * The server's answer: the payload plus the envelope fields every endpoint sends ("result",
 * "error_msg", "error_url", "policy_expire_ms", "next_request_sleep_ms"). A result of 1 is success.
 */
public class ApiResponse<T> {
  public final T mBody;
  public final int mErrorCode;
  public final String mErrorMessage;
  public final String mErrorUrl;
  public final long mPolicyExpireMs;
  public final long mNextRequestSleepMs;
  public okhttp3.Response mRawResponse;

  public ApiResponse(T body, int errorCode, String errorMessage, String errorUrl,
      long policyExpireMs, long nextRequestSleepMs) {
    mBody = body;
    mErrorCode = errorCode;
    mErrorMessage = errorMessage;
    mErrorUrl = errorUrl;
    mPolicyExpireMs = policyExpireMs;
    mNextRequestSleepMs = nextRequestSleepMs;
  }

  public T body() {
    return mBody;
  }

  public T getData() {
    return mBody;
  }

  public int getErrorCode() {
    return mErrorCode;
  }

  public String getErrorMessage() {
    return mErrorMessage;
  }

  public String getErrorUrl() {
    return mErrorUrl;
  }

  public okhttp3.Response getRawResponse() {
    return mRawResponse;
  }
}
