/*
 * Helpers that sort stickers by their concrete type, rebuild a sticker around a clone of its
 * action, and start or stop animation. Animation applies only to icon stickers whose provider is a
 * StickerInfoDrawableSource. isAnimatable is the one check behind getAnimatable, startAnimation,
 * stopAnimation and filterAnimatable.
 */
package app.sticker.util;

import android.graphics.drawable.Animatable;

import com.dalrario.kwik.sticker.StickerAction;
import com.dalrario.kwik.sticker.icon.IconStickerAction;
import com.dalrario.kwik.sticker.text.TextStickerAction;

import app.sticker.Sticker;
import app.sticker.icon.IconSticker;
import app.sticker.drawable.StickerInfoDrawableSource;
import f.j.d.ka.text.TextSticker;

import java.util.ArrayList;
import java.util.List;

public final class StickerUtils {

  /**
   * The new sticker wraps a clone, so changes to it do not reach the original's action. Any action
   * other than a text or icon action returns null, which callers must handle.
   */
  public static Sticker cloneAction(Sticker sticker) {
    StickerAction action = sticker.getAction();
    if (action instanceof TextStickerAction) {
      return new TextSticker((TextStickerAction) action.clone());
    }
    if (action instanceof IconStickerAction) {
      return new IconSticker((IconStickerAction) action.clone());
    }
    return null;
  }

  /**
   * Each filter keeps the input order and returns a new list, leaving the input list unchanged.
   */
  public static List<Sticker> filterIconStickers(List<Sticker> stickers) {
    List<Sticker> result = new ArrayList<>();
    for (Sticker sticker : stickers) {
      if (sticker instanceof IconSticker) {
        result.add(sticker);
      }
    }
    return result;
  }

  public static List<Sticker> filterTextStickers(List<Sticker> stickers) {
    List<Sticker> result = new ArrayList<>();
    for (Sticker sticker : stickers) {
      if (sticker instanceof TextSticker) {
        result.add(sticker);
      }
    }
    return result;
  }

  public static void startAnimation(Sticker sticker) {
    Animatable animatable = getAnimatable(sticker);
    if (animatable != null) {
      animatable.start();
    }
  }

  public static void stopAnimation(Sticker sticker) {
    Animatable animatable = getAnimatable(sticker);
    if (animatable != null) {
      animatable.stop();
    }
  }

  public static Animatable getAnimatable(Sticker sticker) {
    // The cast assumes the drawable of such a sticker implements Animatable. For any other sticker
    // this returns null, so start and stop do nothing.
    return isAnimatable(sticker) ? (Animatable) ((IconSticker) sticker).getDrawable() : null;
  }

  public static boolean isAnimatable(Sticker sticker) {
    // A null sticker yields false because instanceof fails.
    return sticker instanceof IconSticker
        && ((IconSticker) sticker).getProvider() instanceof StickerInfoDrawableSource;
  }

  public static List<Sticker> filterAnimatable(List<Sticker> stickers) {
    List<Sticker> result = new ArrayList<>();
    for (Sticker sticker : stickers) {
      if (isAnimatable(sticker)) {
        result.add(sticker);
      }
    }
    return result;
  }
}
