/*
 * Supplies session cookies to every request from the stored upload parameters, rebuilding them per
 * request and scoping them to the request's host; cookies the server sends back are dropped.
 */
package app.upload;

import java.util.List;

import okhttp3.HttpUrl;

import app.logger.upload.UploadParams;

public final class UploadCookieJar implements okhttp3.CookieJar {

    public final UploadParams uploadParams;

    public UploadCookieJar(UploadParams uploadParams) {
        this.uploadParams = uploadParams;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<okhttp3.Cookie> cookies) {
        // cookies from responses are not stored
    }

    @Override
    public List<okhttp3.Cookie> loadForRequest(HttpUrl url) {
        return UploadHelper.createCookies(url.host(), uploadParams.sid, uploadParams.token, uploadParams.uid, uploadParams.did);
    }
}
