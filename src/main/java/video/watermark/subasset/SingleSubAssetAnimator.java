/*
 * Builds one watermark layer for an editor SDK project from a single image path, shown from time 0
 * for the project's duration minus timeOffset. The layer sits half its native size in from the
 * top-left corner. Unlike the multi-layer builder it gets no scaling keyframe, so the image is
 * used at its own size; the exporter scales its logo bitmap before saving it.
 */
package video.watermark.subasset;

import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.IOException;

public class SingleSubAssetAnimator implements SubAssetBuilder {
  public EditorSdk2.VideoEditorProject project;
  public String assetPath;

  public double timeOffset = 0.0d;

  public SingleSubAssetAnimator(EditorSdk2.VideoEditorProject project, String assetPath) {
    this.project = project;
    this.assetPath = assetPath;
  }

  public SingleSubAssetAnimator setTimeOffset(double timeOffset) {
    this.timeOffset = timeOffset;
    return this;
  }

  public EditorSdk2.AnimatedSubAsset[] buildSubAssets() throws EditorSdk2InternalErrorException, IOException {
    // Loads the project before any computed size or duration is read and replaces the field with
    // the loaded project.
    if (this.project.privateData == null) {
      this.project = EditorSdk2Utils.loadProject(this.project);
    }

    double computedWidth = EditorSdk2Utils.getComputedWidth(this.project);
    double computedHeight = EditorSdk2Utils.getComputedHeight(this.project);
    double computedDuration = EditorSdk2Utils.getComputedDuration(this.project);
    EditorSdk2.AnimatedSubAsset openAnimatedSubAsset = EditorSdk2Utils.openAnimatedSubAsset(this.assetPath);
    double animatedSubAssetWidth = EditorSdk2Utils.getAnimatedSubAssetWidth(openAnimatedSubAsset);
    double animatedSubAssetHeight = EditorSdk2Utils.getAnimatedSubAssetHeight(openAnimatedSubAsset);
    // E.g. duration 12 with offset 3.3 shows the layer from 0 for 8.7.
    openAnimatedSubAsset.displayRange = EditorSdk2Utils.createTimeRange(0.0d, computedDuration - this.timeOffset);
    EditorSdk2.SubAssetAnimationKeyFrame subAssetAnimationKeyFrame = new EditorSdk2.SubAssetAnimationKeyFrame();
    subAssetAnimationKeyFrame.assetTransformation = EditorSdk2Utils.createIdentityTransform();
    // Position is half the asset's size as a percentage of the frame; e.g. a 170-wide logo on a
    // 720-wide frame gives about 11.8.
    subAssetAnimationKeyFrame.assetTransformation.positionX = ((animatedSubAssetWidth * 100.0d) / computedWidth) / 2.0d;
    subAssetAnimationKeyFrame.assetTransformation.positionY = ((animatedSubAssetHeight * 100.0d) / computedHeight) / 2.0d;
    subAssetAnimationKeyFrame.assetTransformation.opacity = 0.0d;
    openAnimatedSubAsset.keyFrames = new EditorSdk2.SubAssetAnimationKeyFrame[]{subAssetAnimationKeyFrame};
    return new EditorSdk2.AnimatedSubAsset[]{openAnimatedSubAsset};
  }
}
