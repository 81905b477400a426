/*
 * Computes a preview size that fits the project's computed frame inside the screen width and
 * usable height while keeping its aspect ratio.
 */
package app.edit.project;

import android.util.Pair;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.core.bridge.context.AppContext;
import app.util.ScreenUtils;

public final class PreviewSizeCalculator {
    public static Pair<Integer, Integer> computePreviewSize(EditorSdk2.VideoEditorProject project) {
        float videoRatio = (float) EditorSdk2Utils.getComputedWidth(project)
                / EditorSdk2Utils.getComputedHeight(project);
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getUsableHeight(
                AppContext.getContext());
        float screenRatio = (float) screenWidth / screenHeight;

        // A video relatively taller than the screen fills the height, otherwise the width; e.g.
        // ratio 0.45 on a 1080x2000 screen (ratio 0.54) gives 900x2000.
        if (videoRatio < screenRatio) {
            return new Pair<>((int) (videoRatio * screenHeight), screenHeight);
        }
        return new Pair<>(screenWidth, (int) (screenWidth / videoRatio));
    }
}
