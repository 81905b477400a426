/*
 * Adapts an OkHttp client to FileDownloader's connection interface. Headers and the method go into
 * a request builder, and execute builds the request once and runs it synchronously. The stream,
 * code and response headers are then read from the kept response. The request is built lazily and
 * cached, so headers added after getRequestHeaderFields or execute have built it are not sent.
 * ending closes the response body and clears both request and response, and Creator gives each new
 * connection the one client it builds on first use.
 */
package download.manager;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * FileDownloader connection over an OkHttp client.
 */
public class OkHttpConnection implements FileDownloadConnection {

    public final OkHttpClient client;
    public final Request.Builder requestBuilder;
    public Request request;
    public Response response;

    public OkHttpConnection(String url, OkHttpClient client) {
        this.client = client;
        this.requestBuilder = new Request.Builder().url(url);
    }

    @Override
    public void addHeader(String name, String value) {
        requestBuilder.addHeader(name, value);
    }

    @Override
    public boolean dispatchAddResumeOffset(String etag, long offset) {
        // Reports that this connection does not apply the resume offset itself.
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (response == null) {
            throw new IOException("Please invoke #execute first!");
        }
        return response.body().byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        if (request == null) {
            request = requestBuilder.build();
        }
        return request.headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return response == null ? null : response.header(name);
    }

    @Override
    public boolean setRequestMethod(String method) {
        requestBuilder.method(method, null);
        return true;
    }

    @Override
    public void execute() throws IOException {
        if (request == null) {
            request = requestBuilder.build();
        }
        // Blocks the calling thread until the response headers arrive; the body is read later
        // through getInputStream.
        response = client.newCall(request).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.code();
    }

    @Override
    public void ending() {
        // The builder keeps its headers, so a later execute rebuilds the same request from it.
        request = null;
        if (response != null && response.body() != null) {
            response.body().close();
        }
        response = null;
    }

    public static class Creator implements FileDownloadHelper.ConnectionCreator {
        public final OkHttpClient.Builder builder;
        public OkHttpClient client;

        public Creator(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        @Override
        public FileDownloadConnection create(String url) throws IOException {
            // Builds the client on the first create only; the second check inside the lock stops
            // two racing threads from building two clients.
            if (client == null) {
                synchronized (Creator.class) {
                    if (client == null) {
                        client = builder.build();
                    }
                }
            }
            return new OkHttpConnection(url, client);
        }
    }
}
