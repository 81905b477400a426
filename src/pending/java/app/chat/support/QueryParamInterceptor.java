package app.chat.support;

import java.util.List;

/**
 * For the URL's host, returns the values built by buildFormParams. The two-argument a ignores what
 * it is given.
 */
public final class QueryParamInterceptor implements m.s_2 {
    public final String sessionToken;
    public final String userId;
    public final String deviceId;

    public QueryParamInterceptor(String sessionToken, String userId, String deviceId) {
        this.sessionToken = sessionToken;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    @Override
    public void a(m.B url, List<m.q_2> cookies) {
    }

    @Override
    public List<m.q_2> a(m.B url) {
        String host = url.g();
        return UploadHelper.buildFormParams(host, sessionToken, userId, deviceId);
    }
}
