/*
 * Acts as an OkHttp cookie jar that ignores cookies from responses. For every request it supplies
 * the session token, user id and device id cookies that UploadHelper.buildFormParams builds for
 * the request's host.
 */
package app.chat.support;

import java.util.List;

public final class QueryParamInterceptor implements okhttp3.CookieJar {
    public final String sessionToken;
    public final String userId;
    public final String deviceId;

    public QueryParamInterceptor(String sessionToken, String userId, String deviceId) {
        this.sessionToken = sessionToken;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    @Override
    public void saveFromResponse(okhttp3.HttpUrl url, List<okhttp3.Cookie> cookies) {
    }

    @Override
    public List<okhttp3.Cookie> loadForRequest(okhttp3.HttpUrl url) {
        String host = url.host();
        return UploadHelper.buildFormParams(host, sessionToken, userId, deviceId);
    }
}
