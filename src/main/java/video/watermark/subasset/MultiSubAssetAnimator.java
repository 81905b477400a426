/*
 * Builds up to three timed watermark layers for an editor SDK project: top-left from 0 to 5,
 * bottom-right from 5 to 10, and top-left again from 10 to the end. Each layer's start is checked
 * against the project duration minus timeOffset, and its duration is clipped to that remaining
 * span. A layer that starts past the span is dropped. Asset size and placement both scale with the
 * project width relative to the screen and with the display density.
 */
package video.watermark.subasset;

import android.util.Log;

import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.core.bridge.context.AppContext;
import app.util.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiSubAssetAnimator implements SubAssetBuilder {
  public EditorSdk2.VideoEditorProject project;
  /**
   * Indexed 0 to 2 for the three layers; a missing index reuses the first path, so the array needs
   * at least one entry.
   */
  public String[] assetPaths;

  public double timeOffset = 0.0d;

  /**
   * Position as a percentage of the frame size, plus a display start and length.
   */
  static private class Placement {
    public double positionX;
    public double positionY;
    public double startTime;
    public double duration;

    public Placement() {
    }
  }

  public MultiSubAssetAnimator(EditorSdk2.VideoEditorProject project, String[] strArr) {
    this.project = project;
    this.assetPaths = strArr;
  }

  public EditorSdk2.AnimatedSubAsset[] buildSubAssets() throws EditorSdk2InternalErrorException, IOException {
    List arrayList = new ArrayList();
    EditorSdk2.AnimatedSubAsset firstTopLeft = createTopLeftSubAsset(0.0d, 5.0d, getAssetPath(0));
    EditorSdk2.AnimatedSubAsset rightBottom = createRightBottomSubAsset(5.0d, 5.0d, getAssetPath(1));
    // A duration of -1 means until the end of the remaining span.
    EditorSdk2.AnimatedSubAsset lastTopLeft = createTopLeftSubAsset(10.0d, -1.0d, getAssetPath(2));
    arrayList.add(firstTopLeft);
    arrayList.add(rightBottom);
    arrayList.add(lastTopLeft);
    // Drops layers that start outside the span; e.g. a project of duration 12 with offset 3.3
    // leaves 8.7, so only the first two layers remain, the second clipped to 3.7.
    removeNulls(arrayList);
    return (EditorSdk2.AnimatedSubAsset[]) arrayList.toArray(new EditorSdk2.AnimatedSubAsset[arrayList.size()]);
  }

  public MultiSubAssetAnimator setTimeOffset(double timeOffset) {
    this.timeOffset = timeOffset;
    return this;
  }

  public final float getLogoScale() {
    double computedWidth = EditorSdk2Utils.getComputedWidth(this.project);
    double computedHeight = EditorSdk2Utils.getComputedHeight(this.project);
    float densityFactor = AppContext.getContext().getResources().getDisplayMetrics().density / 2.0f;
    // E.g. a 720-wide project, a screen whose short side is 1080 and density 3 give 720/1080 × 1.5
    // = 1.0; landscape and square projects get 0.8 of that.
    float scale = (float) computedWidth / Math.min(ScreenUtils.getRealScreenWidth(), ScreenUtils.getRealScreenHeight()) * densityFactor;
    if (computedWidth < computedHeight) {
      return scale;
    }
    return scale * 0.8f;
  }

  public final double getRemainingDuration() {
    // The span left for layers; start times are compared against it and are not shifted by the
    // offset.
    return EditorSdk2Utils.getComputedDuration(this.project) - this.timeOffset;
  }

  public final boolean isInRange(double timeOffset) {
    return timeOffset < getRemainingDuration();
  }

  public final String getAssetPath(int index) {
    return index < this.assetPaths.length ? this.assetPaths[index] : this.assetPaths[0];
  }

  public final double computeDuration(double startTime, double duration) {
    // Clips to the remaining span when the duration is -1 or would reach past it; e.g. start 5,
    // duration 5 and remaining 8.7 give 3.7.
    if (duration == -1.0d || startTime + duration >= getRemainingDuration()) {
      return getRemainingDuration() - startTime;
    }
    return duration;
  }

  public final void removeNulls(List list) {
    Iterator it = list.iterator();
    while (it.hasNext()) {
      if (it.next() == null) {
        it.remove();
      }
    }
  }

  public final EditorSdk2.AnimatedSubAsset createTopLeftSubAsset(double timeOffset, double duration, String assetPath)
      throws EditorSdk2InternalErrorException, IOException {
    if (!isInRange(timeOffset)) {
      return null;
    }

    Log.i("subas", "createTopLeftSubAsset: " + timeOffset + "  " + duration);
    double computedWidth = EditorSdk2Utils.getComputedWidth(this.project);
    double computedHeight = EditorSdk2Utils.getComputedHeight(this.project);
    Placement placement = new Placement();
    placement.startTime = timeOffset;
    placement.duration = computeDuration(timeOffset, duration);
    EditorSdk2.AnimatedSubAsset openAnimatedSubAsset = EditorSdk2Utils.openAnimatedSubAsset(assetPath);
    double animatedSubAssetWidth = EditorSdk2Utils.getAnimatedSubAssetWidth(openAnimatedSubAsset) * getLogoScale();
    double animatedSubAssetHeight = EditorSdk2Utils.getAnimatedSubAssetHeight(openAnimatedSubAsset) * getLogoScale();
    // Puts the position half the scaled asset size in from the top-left corner; e.g. a 200-wide
    // scaled asset on a 720-wide frame gives 200×100/720/2 ≈ 13.9.
    placement.positionX = ((animatedSubAssetWidth * 100.0d) / computedWidth) / 2.0d;
    placement.positionY = ((animatedSubAssetHeight * 100.0d) / computedHeight) / 2.0d;
    return buildAnimatedSubAsset(placement, assetPath);
  }

  public final EditorSdk2.AnimatedSubAsset createRightBottomSubAsset(double timeStamp, double duration, String assetPath)
      throws EditorSdk2InternalErrorException, IOException {
    if (!isInRange(timeStamp)) {
      return null;
    }

    Log.i("subas", "createRightBottomSubAsset: " + timeStamp + "  " + duration);

    double computedWidth = EditorSdk2Utils.getComputedWidth(this.project);
    double computedHeight = EditorSdk2Utils.getComputedHeight(this.project);
    Placement placement = new Placement();
    placement.startTime = timeStamp;
    placement.duration = computeDuration(timeStamp, duration);
    EditorSdk2.AnimatedSubAsset openAnimatedSubAsset = EditorSdk2Utils.openAnimatedSubAsset(assetPath);
    double animatedSubAssetWidth = EditorSdk2Utils.getAnimatedSubAssetWidth(openAnimatedSubAsset) * getLogoScale();
    double animatedSubAssetHeight = EditorSdk2Utils.getAnimatedSubAssetHeight(openAnimatedSubAsset) * getLogoScale();

    // Mirrors the top-left rule from the bottom-right corner; the same 200-wide asset gives (720 −
    // 100)×100/720 ≈ 86.1.
    placement.positionX = ((computedWidth - (animatedSubAssetWidth / 2.0d)) * 100.0d) / computedWidth;

    placement.positionY = ((computedHeight - (animatedSubAssetHeight / 2.0d)) * 100.0d) / computedHeight;

    return buildAnimatedSubAsset(placement, assetPath);
  }

  public final EditorSdk2.AnimatedSubAsset buildAnimatedSubAsset(Placement placement, String assetPath)
      throws EditorSdk2InternalErrorException, IOException {
    // Loads the project when its privateData is null and keeps the loaded project in the field for
    // later calls.
    if (this.project.privateData == null) {
      this.project = EditorSdk2Utils.loadProject(this.project);
    }
    // The asset is opened again here, separately from the copy opened for measuring.
    EditorSdk2.AnimatedSubAsset openAnimatedSubAsset = EditorSdk2Utils.openAnimatedSubAsset(assetPath);
    openAnimatedSubAsset.displayRange = EditorSdk2Utils.createTimeRange(placement.startTime, placement.duration);
    EditorSdk2.SubAssetAnimationKeyFrame subAssetAnimationKeyFrame = new EditorSdk2.SubAssetAnimationKeyFrame();
    subAssetAnimationKeyFrame.assetTransformation = EditorSdk2Utils.createIdentityTransform();
    subAssetAnimationKeyFrame.assetTransformation.positionX = placement.positionX;
    subAssetAnimationKeyFrame.assetTransformation.positionY = placement.positionY;
    subAssetAnimationKeyFrame.assetTransformation.opacity = 0.0d;
    // The keyframe scale is getLogoScale as a percentage, e.g. 1.0 becomes 100.
    subAssetAnimationKeyFrame.assetTransformation.scaleX = getLogoScale() * 100.0f;
    subAssetAnimationKeyFrame.assetTransformation.scaleY = getLogoScale() * 100.0f;
    openAnimatedSubAsset.keyFrames = new EditorSdk2.SubAssetAnimationKeyFrame[]{subAssetAnimationKeyFrame};
    return openAnimatedSubAsset;
  }
}
