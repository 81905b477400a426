/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

public class ThumbnailGeneratorRequestBuilder {
    private final Request request = new Request();

    public ThumbnailGeneratorRequestBuilder setIsHighPriority(boolean highPriority) {
        return this;
    }

    public ThumbnailGeneratorRequestBuilder setPositionByPlaybackPositionSec(double position) {
        request.position = position;
        return this;
    }

    public ThumbnailGeneratorRequestBuilder setProjectRenderFlags(int flags) {
        return this;
    }

    public ThumbnailGeneratorRequestBuilder setTolerance(double tolerance) {
        return this;
    }

    public Request build() {
        return request;
    }

    public static class Request {
        double position;
    }
}
