// stand-in for the vendor middleware's request builder: its requests go to the backend server the api server setting
// names (the stand-in server here) as a form post, and the JSON answer is read as the result type on a
// background thread; a failed request or an error status is the callback's failure.
package libs.vendor.analytics.hub.network;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import app.config.test.TestConfig;
import libs.vendor.analytics.hub.concurrent.ConcurrentUtils;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();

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
        ConcurrentUtils.execute(() -> {
            try {
                HttpUrl.Builder url = HttpUrl.get("http://" + TestConfig.getApiServer() + path).newBuilder();
                if (query != null) {
                    query.forEach(url::addQueryParameter);
                }
                FormBody.Builder formBody = new FormBody.Builder();
                if (form != null) {
                    form.forEach(formBody::add);
                }
                Request request = new Request.Builder().url(url.build())
                        .post(form != null ? formBody.build() : body).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException(component + " request " + path + ": status " + response.code());
                    }
                    callback.onSuccess(new Gson().fromJson(response.body().string(), resultType));
                }
            } catch (IOException | RuntimeException e) {
                callback.onFailure(e);
            }
        });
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
