/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface PreviewEventListenerV2 extends PreviewEventListener {
    void onAnimatedSubAssetsRender(PreviewPlayer player, double time, EditorSdk2.AnimatedSubAssetRenderData[] data);

    void onDetached(PreviewPlayer player);

    void onMvServiceDidInitialized(PreviewPlayer player);

    void onTimeUpdateWithRenderPosDetail(PreviewPlayer player, RenderPosDetail detail);

    void onHasNoFaceWarning(PreviewPlayer player);

    void onEndNoFaceWarning(PreviewPlayer player);

    void onUpdatePCMData(byte[] pcmData, double startTime, double endTime);
}
