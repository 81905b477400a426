// stand-in for the vendor middleware's request builder: its requests go to the vendor's servers, which can't be
// reached here, so each request fails on a background thread.
package libs.vendor.analytics.hub.network;

import java.io.IOException;
import java.util.Map;

import libs.vendor.analytics.hub.concurrent.ConcurrentUtils;
import okhttp3.RequestBody;

public class RequestBuilder {
    public final String component;
    public final String bizId;
    public final boolean offline;

    RequestBuilder(Builder builder) {
        component = builder.component;
        bizId = builder.bizId;
        offline = builder.offline;
    }

    public <T> void post(String path, Map<String, String> query, Map<String, String> form, RequestBody body,
                         Class<T> resultType, ResultCallback<T> callback) {
        ConcurrentUtils.execute(() -> callback.onFailure(
                new IOException(component + " server can't be reached: " + path)));
    }

    public static class Builder {
        private final String component;
        private String bizId;
        private boolean offline;

        public Builder(String component) {
            this.component = component;
        }

        public Builder setBizId(String bizId) {
            this.bizId = bizId;
            return this;
        }

        public Builder setOffline(boolean offline) {
            this.offline = offline;
            return this;
        }

        public RequestBuilder build() {
            return new RequestBuilder(this);
        }
    }
}
