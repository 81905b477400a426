package app.upload;

import java.util.List;

import m.B;

import app.logger.upload.UploadParams;

/**
 * Each request gets cookies built from the upload params; cookies sent back in responses are
 * ignored.
 */
public final class UploadCookieJar implements m.s_2 {

    public final UploadParams uploadParams;

    public UploadCookieJar(UploadParams uploadParams) {
        this.uploadParams = uploadParams;
    }

    @Override
    public void a(B url, List<m.q_2> cookies) {
        // cookies from responses are not stored
    }

    @Override
    public List<m.q_2> a(B url) {
        return UploadHelper.createCookies(url.g(), uploadParams.sid, uploadParams.token, uploadParams.uid, uploadParams.did);
    }
}
