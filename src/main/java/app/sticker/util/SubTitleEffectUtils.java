/*
 * Keeps a text sticker's subtitle effect in step with a SubtitleEffectController. applyEffect
 * builds text and layout configs, replaces the subtitle at the sticker's index, or removes it when
 * there is no effect type or no text. bindSubTitle hides the subtitle and suspends the highlight.
 * updateEffect resumes it, shows it and applies it again, so the two are meant to run as a pair.
 * An index of -1 means no subtitle is attached.
 */
package app.sticker.util;

import android.text.TextUtils;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.clipkit.SubTitleEffectFilter;

import app.editor.media.player.SubtitleEffectController;
import app.util.ColorUtils;
import f.j.d.ka.text.TextSticker;

import java.util.concurrent.TimeUnit;

import org.wysaid.nativePort.CGESubTitleEffect;

public final class SubTitleEffectUtils {

  /**
   * The shortest effect length, 1000 ms.
   */
  public static final long MIN_DURATION = TimeUnit.SECONDS.toMillis(1L);

  public static void bindSubTitle(SubtitleEffectController controller, TextSticker sticker) {
    if (sticker == null) {
      return;
    }
    if (sticker.getEffectType() != CGESubTitleEffect.EffectType.NONE) {
      // While suspended, the live index may not be the one shown, so the saved index is hidden
      // instead.
      controller.hideSubtitle(
          sticker.isHighlightSuspended()
              ? sticker.getSavedHighlightIndex()
              : sticker.getHighlightIndex());
      sticker.suspendHighlight();
    }
  }

  public static void removeEffect(SubtitleEffectController controller, TextSticker sticker) {
    int oldIndex = sticker.getHighlightIndex();
    // The -1 check keeps a second call from removing anything again.
    if (oldIndex != -1) {
      controller.removeSubtitle(oldIndex);
      sticker.setHighlightIndex(-1);
    }
  }

  /**
   * @param sticker If null, do nothing
   */
  public static void updateEffect(SubtitleEffectController controller, TextSticker sticker) {
    if (sticker == null) {
      return;
    }

    if (sticker.getEffectType() != CGESubTitleEffect.EffectType.NONE) {
      sticker.resumeHighlight();
      // Resuming first makes getHighlightIndex return the restored index before it is shown.
      controller.showSubtitle(sticker.getHighlightIndex());
      applyEffect(controller, sticker);
    }
  }

  public static void applyEffect(SubtitleEffectController controller, TextSticker sticker) {
    if (sticker.getEffectType() == CGESubTitleEffect.EffectType.NONE
        || TextUtils.isEmpty(sticker.getText())) {
      removeEffect(controller, sticker);
    } else {
      SubTitleEffectFilter.a_2 textConfig = createTextConfig(sticker, controller.getClipResult());
      SubTitleEffectFilter.d_2 layoutConfig = createLayoutConfig(sticker, controller.getWidth());
      int oldIndex =
          sticker.isHighlightSuspended()
              ? sticker.getSavedHighlightIndex()
              : sticker.getHighlightIndex();
      SubTitleEffectFilter filter = controller.getFilter();
      // The old index, possibly -1, is what gets replaced. The returned index is the one the
      // layout config is attached to.
      int newIndex = controller.addSubtitle(oldIndex, textConfig);
      filter.a(layoutConfig, newIndex);
      // A suspended sticker keeps its highlight index untouched; only the saved index was used.
      if (!sticker.isHighlightSuspended()) {
        sticker.setHighlightIndex(newIndex);
      }
    }
  }

  public static SubTitleEffectFilter.a_2 createTextConfig(
      TextSticker sticker, VideoClipResult clipResult) {
    SubTitleEffectFilter.a_2 textConfig = new SubTitleEffectFilter.a_2();
    textConfig.a = sticker.getText();
    textConfig.d = "#" + ColorUtils.toHexString(sticker.getTextColor());
    textConfig.f = (int) sticker.getTextSize();
    // Alignment is mapped by ordinal, so both enums must list their values in the same order.
    textConfig.g = SubTitleEffectFilter.TextAlignment.values()[sticker.getAlignment().ordinal()];
    textConfig.e = false;

    if (!TextUtils.equals(sticker.getFontName(), "sans-serif")) {
      textConfig.b = sticker.getFontUri().replace("file://", "");
    }

    double startTimeS = sticker.getStartTime();
    double endTimeS = sticker.getEndTime();

    // Shift the sticker's time range into the clipped range when they overlap.
    if (clipResult != null) {
      double clipStartTimeS = DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.mClipStartTime);
      double clipEndTimeS = DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.mClipEndTime);
      // Without overlap, the times stay absolute and are not shifted.
      if (startTimeS <= clipEndTimeS && endTimeS >= clipStartTimeS) {
        // Example: a sticker from 3 to 8 s and a clip from 5 to 10 s give a start of 5-5-0.05 =
        // -0.05 and an end of 8-5 = 3.
        startTimeS = Math.max(startTimeS, clipStartTimeS) - clipStartTimeS - 0.05;
        endTimeS = Math.min(endTimeS, clipEndTimeS) - clipStartTimeS;
      }
    }

    textConfig.i = DoubleTimeUnit.SECONDS.toMillis(startTimeS);
    // Example: a 0.3 s range is raised to 1000 ms.
    textConfig.j = Math.max(MIN_DURATION, DoubleTimeUnit.SECONDS.toMillis(endTimeS - startTimeS));
    textConfig.m = 0;
    textConfig.n = true;
    textConfig.h = sticker.getEffectType();
    return textConfig;
  }

  public static SubTitleEffectFilter.d_2 createLayoutConfig(
      TextSticker sticker, int viewWidth) {
    SubTitleEffectFilter.d_2 layoutConfig = new SubTitleEffectFilter.d_2();
    // Finds the top-left of the sticker's canvas from its center.
    float left = sticker.getCenterX() - sticker.getCanvasWidth() / 2.0F;
    float top = sticker.getCenterY() - sticker.getCanvasHeight() / 2.0F;
    // Maps canvas units to view pixels: a 1080 canvas in a 540 view gives 0.5, so a left of 200
    // becomes 100.
    float scale = (float) viewWidth / sticker.getCanvasWidth();
    layoutConfig.a = left * scale;
    layoutConfig.b = top * scale;
    layoutConfig.c = sticker.getScale() * scale;
    layoutConfig.d = sticker.getRotation();
    return layoutConfig;
  }
}
