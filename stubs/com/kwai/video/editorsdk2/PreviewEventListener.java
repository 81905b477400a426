/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

public interface PreviewEventListener {
    void onLoadedData(PreviewPlayer player);

    void onPlay(PreviewPlayer player);

    void onPlaying(PreviewPlayer player);

    void onPause(PreviewPlayer player);

    void onEnd(PreviewPlayer player);

    void onWaiting(PreviewPlayer player);

    void onError(PreviewPlayer player);

    void onSeeking(PreviewPlayer player);

    void onSeeked(PreviewPlayer player);

    void onTimeUpdate(PreviewPlayer player, double time);

    void onFrameRender(PreviewPlayer player, double time, long[] renderTexture);

    void onSlideShowReady(PreviewPlayer player);
}
