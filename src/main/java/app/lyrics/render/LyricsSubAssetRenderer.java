/*
 * Renders each lyric line as a bitmap of white shadowed text sized to its layout, then turns the
 * saved image into an animated editor sub asset placed at the bottom centre of the project frame.
 * Bitmaps are laid out at frameSize width and scaled by the ratio of project width to that width,
 * so the text keeps its proportion on any project size. Padding and bottom margin are read at
 * render time, so setBottomMargin must be called before sub assets are built.
 */
package app.lyrics.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.LyricsLine;
import com.dalrario.kwik.briledex.R;
import com.dalrario.util.DoubleTimeUnit;
import com.dalrario.util.model.Size;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import app.common.ResourceUtils;
import app.core.bridge.context.AppContext;
import app.lyrics.model.LyricsFrame;
import app.util.DensityUtils;

public final class LyricsSubAssetRenderer extends LyricsSubAssetBase {
  /**
   * These dimension defaults are converted from dp once, when the class loads.
   */
  public static final int HORIZONTAL_PADDING = DensityUtils.dpToPx(24.0F);
  public static final int VERTICAL_PADDING = DensityUtils.dpToPx(8.0F);
  public static final int BOTTOM_MARGIN = DensityUtils.dpToPx(12.0F);
  public final Size frameSize;
  public final EditorSdk2.VideoEditorProject project;
  public int horizontalPadding = HORIZONTAL_PADDING;
  public int verticalPadding = VERTICAL_PADDING;
  public int bottomMargin = BOTTOM_MARGIN;

  public LyricsSubAssetRenderer(Lyrics lyrics, int startMs, int endMs, int totalDuration,
      EditorSdk2.VideoEditorProject project, Size frameSize) {
    super(lyrics, startMs, endMs, totalDuration);
    this.project = project;
    this.frameSize = frameSize;
  }

  @Override
  public Bitmap renderLineBitmap(LyricsLine line, int index) {
    // The font is loaded from the app assets on every call.
    TextView textView = new TextView(AppContext.getContext());
    Typeface font = Typeface.createFromAsset(AppContext.getApplication().getAssets(), "Impact.ttf");
    textView.setTypeface(font);
    textView.setText(line.mText);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    textView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
    textView.setShadowLayer(ResourceUtils.getDimenPx(R.dimen.radius_4), 0,
        ResourceUtils.getDimenPx(R.dimen.shadow_dy_2),
        ResourceUtils.getColorValue(R.color.color_000000_alpha_24));
    textView.setGravity(Gravity.CENTER);
    // Capping the width at the frame width makes long lines wrap instead of running past the
    // frame.
    textView.setMaxWidth(frameSize.mWidth);
    textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

    FrameLayout container = new FrameLayout(AppContext.getContext());
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    lp.bottomMargin = bottomMargin;
    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    container.addView(textView, lp);

    // Unspecified specs let the container take the text's natural size; its height includes the
    // bottom margin, which stays a transparent strip below the text because a new ARGB_8888 bitmap
    // starts fully transparent.
    container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
    Bitmap bitmap = Bitmap.createBitmap(container.getMeasuredWidth(),
        container.getMeasuredHeight(),
        Bitmap.Config.ARGB_8888);
    container.draw(new Canvas(bitmap));
    return bitmap;
  }

  public LyricsSubAssetRenderer setBottomMargin(int bottomMargin) {
    this.bottomMargin = bottomMargin;
    return this;
  }

  @Override
  public EditorSdk2.AnimatedSubAsset buildSubAsset(LyricsFrame frame, int index) {
    try {
      float projectWidth = EditorSdk2Utils.getComputedWidth(project);
      float projectHeight = EditorSdk2Utils.getComputedHeight(project);
      float duration = frame.endTime - frame.startTime;
      // Maps bitmap pixels, laid out at frame width, to project pixels.
      float screenRatio = projectWidth / frameSize.mWidth;
      EditorSdk2.AnimatedSubAsset subAsset = EditorSdk2Utils.openAnimatedSubAsset(frame.imagePath);
      subAsset.dataId = frame.imagePath.hashCode();
      subAsset.fileType = 1;
      float lyricsHeight = EditorSdk2Utils.getAnimatedSubAssetHeight(subAsset);
      // Subtracting half the scaled height, as a percentage of project height, from 100 moves the
      // position up by half the asset; height 120, ratio 2 and project height 1920 give 12.5
      // percent, so location is 93.75.
      float location = 100 - (lyricsHeight * screenRatio / projectHeight * 100) / 2F;
      subAsset.displayRange = EditorSdk2Utils.createTimeRange(
          DoubleTimeUnit.MILLISECONDS.toSeconds(frame.startTime),
          DoubleTimeUnit.MILLISECONDS.toSeconds(duration));

      EditorSdk2.SubAssetAnimationKeyFrame fadeInKeyFrame = new EditorSdk2.SubAssetAnimationKeyFrame();

      // keyframe animation time step
      final float ANIM_STEP = 0.3F;
      final float ANIM_TOTAL_TIME = ANIM_STEP * 2;

      // Durations are in seconds; for a 3000 ms frame the display keyframe gets 2.4 s, so 0.3 +
      // 2.4 + 0.3 matches the 3 s display range.
      fadeInKeyFrame.duration = ANIM_STEP;
      fadeInKeyFrame.assetTransformation = EditorSdk2Utils.createIdentityTransform();
      fadeInKeyFrame.assetTransformation.positionY = location;
      fadeInKeyFrame.assetTransformation.positionX = 50;
      fadeInKeyFrame.assetTransformation.opacity = 100;
      fadeInKeyFrame.assetTransformation.scaleX = screenRatio * 100;
      fadeInKeyFrame.assetTransformation.scaleY = screenRatio * 100;
      EditorSdk2.SubAssetAnimationKeyFrame displayKeyFrame =
          new EditorSdk2.SubAssetAnimationKeyFrame();
      displayKeyFrame.duration = DoubleTimeUnit.MILLISECONDS.toSeconds(duration) - ANIM_TOTAL_TIME;
      // Copies go through a serialize and parse round trip, so each keyframe owns an independent
      // transform and later edits do not reach earlier keyframes.
      displayKeyFrame.assetTransformation = EditorSdk2.AssetTransform.parseFrom(
          MessageNano.toByteArray(fadeInKeyFrame.assetTransformation));
      displayKeyFrame.assetTransformation.opacity = 0;
      EditorSdk2.SubAssetAnimationKeyFrame fadeOutKeyFrame =
          new EditorSdk2.SubAssetAnimationKeyFrame();
      fadeOutKeyFrame.duration = ANIM_STEP;
      fadeOutKeyFrame.assetTransformation = EditorSdk2.AssetTransform.parseFrom(
          MessageNano.toByteArray(displayKeyFrame.assetTransformation));

      EditorSdk2.SubAssetAnimationKeyFrame virtKeyFrame =
          new EditorSdk2.SubAssetAnimationKeyFrame();
      // This last keyframe has no duration or timing and repeats the fade-in transform at full
      // opacity.
      virtKeyFrame.assetTransformation = EditorSdk2.AssetTransform.parseFrom(
          MessageNano.toByteArray(fadeInKeyFrame.assetTransformation));

      fadeInKeyFrame.timing = 1;
      displayKeyFrame.timing = 1;
      fadeOutKeyFrame.timing = 1;
      subAsset.keyFrames = new EditorSdk2.SubAssetAnimationKeyFrame[] {
          fadeInKeyFrame, displayKeyFrame, fadeOutKeyFrame, virtKeyFrame
      };
      return subAsset;
    } catch (Exception e) {
      ErrorReporter.reportError(e);
      return null;
    }
  }

}
