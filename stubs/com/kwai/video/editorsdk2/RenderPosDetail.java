/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

public class RenderPosDetail {
    public final double renderPos;

    public RenderPosDetail(double renderPos) {
        this.renderPos = renderPos;
    }
}
