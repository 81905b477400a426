/*
 * Builds okhttp URL builders and client builders for the chat's upload and media endpoints, runs
 * requests into typed JSON results, and maps server result codes. Both URL builders parse a host
 * string from ResourceConfigManager and keep its scheme, host, port and path where present. Where
 * a part is missing they use fixed defaults, choosing http and the staging host when ImManager
 * reports isConfigured. Callers pair a client from createHttpClient with executeRequest, which
 * returns null rather than throwing when the call fails or raises an IOException.
 */
package app.chat.support;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.hybrid.bridge.util.JsonSerializer2;
import com.dalrario.retrofit.utils.ConvertToIOExceptionInterceptor;

import app.chat.session.ImManager;
import app.chat.session.ResourceConfigManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import okhttp3.Request;

public class RequestHelper {

    /**
     * build the upload's url
     */
    public static okhttp3.HttpUrl.Builder buildUploadUrl(String path) {
        // The parsed URI supplies the scheme, host, port and leading path; each part it lacks
        // falls back to the defaults chosen next.
        Uri uri = Uri.parse(ResourceConfigManager.getDownloadHost());
        String defaultScheme = (ImManager.getDefaultInstance().isConfigured()) ? "http" : "https";
        String defaultHost = (ImManager.getDefaultInstance().isConfigured()) ?
                "staging-files.example" : "files.example";
        okhttp3.HttpUrl.Builder builder = new okhttp3.HttpUrl.Builder();

        builder.scheme(Optional.fromNullable(uri.getScheme()).or(defaultScheme));
        builder.host(Optional.fromNullable(uri.getHost()).or(defaultHost));

        // Uri.getPort is -1 when the string names no port, so the builder keeps the scheme's
        // default port (80 for http, 443 for https).
        if (uri.getPort() > 0) {
            builder.port(uri.getPort());
        }

        // The base URI's own path segments go before the caller's path, so the caller's path is
        // appended beneath them.
        if (!TextUtils.isEmpty(uri.getPath())) {
            builder.addPathSegments(uri.getPath());
        }

        builder.addPathSegments(path);

        return builder;
    }

    /**
     * build the url
     */
    public static okhttp3.HttpUrl.Builder buildImUrl(String path) {
        // Same merge as buildUploadUrl, but it reads the host string through getBaseUrl and uses
        // the media default hosts.
        Uri uri = Uri.parse(RequestHelper.getBaseUrl());
        String defaultScheme = (ImManager.getDefaultInstance().isConfigured()) ? "http" : "https";
        String defaultHost = (ImManager.getDefaultInstance().isConfigured()) ?
                "staging-media.example" : "media.example";
        okhttp3.HttpUrl.Builder builder = new okhttp3.HttpUrl.Builder();

        builder.scheme(Optional.fromNullable(uri.getScheme()).or(defaultScheme));
        builder.host(Optional.fromNullable(uri.getHost()).or(defaultHost));

        if (uri.getPort() > 0) {
            builder.port(uri.getPort());
        }

        if (!TextUtils.isEmpty(uri.getPath())) {
            builder.addPathSegments(uri.getPath());
        }

        builder.addPathSegments(path);
        // Every URL from this builder carries a kpn query parameter set to ImManager's language
        // value.
        builder.addQueryParameter("kpn", ImManager.getDefaultInstance().getLanguage());

        return builder;
    }

    /**
     * create the http client builder
     */
    public static okhttp3.OkHttpClient.Builder createHttpClient() {
        // Returns the builder, not a built client, so callers can add settings. Connect timeout is
        // 30 s; read and write timeouts are 60 s each.
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();

        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.addInterceptor(new ConvertToIOExceptionInterceptor());
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);

        return builder;
    }

    /**
     * get the base url
     */
    public static String getBaseUrl() {
        return ResourceConfigManager.getUploadHost();
    }

    /**
     * execute the request and parse the json response
     */
    public static <T> T executeRequest(okhttp3.OkHttpClient client, Request request, Class<T> clazz) {
        // try-with-resources closes the response, and with it the body, on every exit path.
        try (Response response = client.newCall(request).execute()) {

            // A non-2xx status or a missing body falls through to the null return, just as an
            // IOException does, so callers must null-check the result.
            if (response.isSuccessful() && response.body() != null) {
                return JsonSerializer2.fromJson(response.body().string(), clazz);
            }
        } catch (IOException ex) {
            MyLog.e(ex);
        }

        return null;
    }

    /**
     * Maps 0 to 1, 4 to 2 and 5 to 0. Any other code, for example 3, gives -1.
     */
    public static int mapResultCode(int resultCode) {
        switch (resultCode) {
            case 0:
                return 1;
            case 4:
                return 2;
            case 5:
                return 0;
            default:
                return -1;
        }
    }

}
