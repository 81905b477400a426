/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

/** A filter the engine asks to draw over each rendered frame; here no frame is ever rendered. */
public abstract class ExternalFilterRequestListenerV2 {
    public void init(ExternalFilterInitParams params) {
    }

    public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
        return new ExternalFilterResult();
    }

    public void releaseFilter() {
    }
}
