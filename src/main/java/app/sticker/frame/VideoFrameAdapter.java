/*
 * Sizes the thumbnail frames of a video timeline by fitting the project's aspect ratio to a
 * default frame box, and reports a playback scale clamped from the duration it inherits. The
 * constructor computes the scale first and then the frame size, once; after that the getters only
 * hand these values to the base adapter.
 */
package app.sticker.frame;

import android.content.Context;

import com.dalrario.kwik.sticker.R;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.common.ResourceUtils;
import app.editor.media.player.ThumbnailAdapter;

public class VideoFrameAdapter extends ThumbnailAdapter {

  public static final int DEFAULT_WIDTH =
      ResourceUtils.getDimenPx(R.dimen.sticker_video_frame_width);
  public static final int DEFAULT_HEIGHT =
      ResourceUtils.getDimenPx(R.dimen.sticker_video_frame_height);

  public final double scale;

  public int frameWidth;
  public int frameHeight;

  public VideoFrameAdapter(Context context, EditorSdk2.VideoEditorProject project) {
    super(context, project);

    scale = clampScale(duration);

    int projectWidth = EditorSdk2Utils.getComputedWidth(project);
    int projectHeight = EditorSdk2Utils.getComputedHeight(project);

    // Compares aspect ratios by cross-multiplying, so no division is needed. Example with a 100×50
    // default and a 1920×1080 project: 96000 is not greater than 108000, so the width stays 100
    // and the height becomes 1080*100/1920 = 56, cut down by integer division.
    if (projectWidth * DEFAULT_HEIGHT > projectHeight * DEFAULT_WIDTH) {
      frameHeight = DEFAULT_HEIGHT;
      frameWidth = projectWidth * frameHeight / projectHeight;
    } else {
      frameWidth = DEFAULT_WIDTH;
      frameHeight = projectHeight * frameWidth / projectWidth;
    }
  }

  /**
   * Values above 30 become 2.5, values from 1.5 up to 30 become 1.5, and smaller values, negatives
   * included, pass through unchanged.
   */
  public final double clampScale(double scale) {
    if (scale > 30.0) {
      return 2.5;
    }
    if (scale >= 1.5) {
      return 1.5;
    }
    return scale;
  }

  @Override
  public int getFrameWidth() {
    return frameWidth;
  }

  @Override
  public int getFrameHeight() {
    return frameHeight;
  }

  /**
   * Uses the default width, not the computed frameWidth, so it can differ from the frames actually
   * laid out.
   */
  public int getTotalWidth() {
    return getDefaultFrameWidth() * getItemCount();
  }

  @Override
  public int getDefaultFrameHeight() {
    return DEFAULT_HEIGHT;
  }

  @Override
  public int getDefaultFrameWidth() {
    return DEFAULT_WIDTH;
  }

  @Override
  public double getScale() {
    return scale;
  }

  public double getDuration() {
    return duration;
  }

}
