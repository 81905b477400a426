/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

public class ThumbnailGeneratorResult {
    private final Bitmap bitmap;

    ThumbnailGeneratorResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean hasError() {
        return bitmap == null;
    }

    public Bitmap getThumbnailBitmap() {
        return bitmap;
    }
}
