/*
 * Shows a one-time bubble tip pointing at the voice comment icon. bind registers a
 * VoiceTipLayoutListener on the icon, unless a preference says the tip was already shown. The
 * listener calls showTip once the icon is laid out, and showTip records the flag so that later
 * binds and layout passes skip the tip. release dismisses any popup still open.
 */
package app.feed.detail.presenter;

import android.view.View;

import com.dalrario.kwik.detail.R;

import app.bridge.DetailPreferences;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.ui.bubble.BubblePopup;
import app.util.DensityUtils;

public class VoiceTipPresenter extends AutoPlayPresenter {

  /**
   * Applied negated as the bubble's vertical offset, shifting it 8dp relative to the icon.
   */
  public static final int tipOffsetPx = DensityUtils.dpToPx(8.0F);

  public BubblePopup tipPopup;

  public static void showTipAt(VoiceTipPresenter presenter, View voiceIcon) {
    presenter.showTip(voiceIcon);
  }

  @Override
  public void release() {
    super.release();
    dismissTip();
  }

  /**
   * Backed by a stored preference rather than the popup's state, so once set it holds across
   * presenters.
   */
  public boolean isTipShown() {
    return DetailPreferences.hasShowVoiceCommentGuide();
  }

  public final void dismissTip() {
    if (tipPopup != null) {
      tipPopup.dismiss();
    }
  }

  public static void dismissTipStatic(VoiceTipPresenter presenter) {
    presenter.dismissTip();
  }

  public final void showTip(View voiceIcon) {
    // The popup is built once per presenter and reused on later calls.
    if (tipPopup == null) {
      BubblePopup.Builder builder = new BubblePopup.Builder(voiceIcon);
      builder.setDirection(1);
      builder.setOffsetY(-tipOffsetPx);
      builder.setHasStatusBarOffset(true);
      builder.setBackgroundRes(R.drawable.bubble_white_shadow);
      builder.setArrowRes(R.drawable.bubble_tips_triangle_white_shadow);
      builder.setMessageColor(R.color.color_000000_alpha_82);
      builder.setMessageRes(com.dalrario.kwik.feed.R.string.voice_new_function_tips);
      tipPopup = builder.build();
    }
    tipPopup.initAndShow();
    DetailPreferences.setHasShowVoiceCommentGuide(true);
  }

  @Override
  public void bind(FeedItem model, PlayerHolder holder) {
    super.bind(model, holder);
    if (isTipShown()) {
      return;
    }
    // iv_voice must exist under the root view, because its observer is used without a null check.
    View voiceIcon = getRootView().findViewById(R.id.iv_voice);
    voiceIcon.getViewTreeObserver().addOnGlobalLayoutListener(new VoiceTipLayoutListener(this, voiceIcon));
  }
}
