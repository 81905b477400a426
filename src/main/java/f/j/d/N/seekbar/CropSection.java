/*
 * Drives the cut control of the music panel: an icon, overlay and name that are enabled only when
 * the chosen music can be trimmed, and a click that opens a seek dialog for picking where the
 * music starts. onBind styles the views, wires the click, paints the first state and registers a
 * CropRefreshSubscriber, so later Placeholder posts repaint it. While the dialog is open, the
 * panel view is hidden and a CropTimeListener mirrors playback into the dialog. CropSeekListener
 * writes picked starts back into the shared MediaSelection.
 */
package f.j.d.N.seekbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.musicvolume.R;
import com.dalrario.util.DoubleTimeUnit;

import app.editor.media.player.ClipTimeUtils;
import app.editor.media.player.PlayerController;
import f.j.d.N.seekbar.media.MediaSelection;
import f.j.d.N.seekbar.state.EditorState;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.ViewUtils;
import app.util.click.ClickBinder;
import app.lanvirio.seek.SeekFragment;

public final class CropSection extends PanelSection {

  public KwaiImageView cutIconView;

  public ImageView cutForegroundView;

  public TextView cutNameView;

  // Lets the separate listener classes reach the protected getters.
  public static MediaSelection selectionOf(CropSection section) {
    return section.getModel();
  }

  public static EditorState stateOf(CropSection section) {
    return section.getState();
  }

  @Override
  public void bindViews() {
    super.bindViews();
    cutIconView = findView(R.id.cut_icon_view);
    cutForegroundView = findView(R.id.cut_foreground_view);
    cutNameView = findView(R.id.cut_name_view);
  }

  /**
   * The stored start is in milliseconds. It is turned into seconds, mapped through the clip by
   * ClipTimeUtils.toAbsoluteTime, and turned back into milliseconds for the dialog. The dialog
   * also gets the music duration and the project duration in milliseconds.
   */
  public void openCutDialog() {
    double second = ClipTimeUtils.toAbsoluteTime(
        DoubleTimeUnit.MILLISECONDS.toSeconds((long) getModel().music.mClipInfo.mStartTime),
        getModel().clip);
    SeekFragment fragment = SeekFragment.newInstance((int) DoubleTimeUnit.SECONDS.toMillis(second),
        (int) getModel().music.mClipInfo.mDuration, (int) DoubleTimeUnit.SECONDS.toMillis(getClipDuration()));

    fragment.addListener(new CropSeekListener(this));
    PlayerController.PlayerEventAdapter timeListener = new CropTimeListener(this, fragment);
    // The time listener is added only while the dialog is shown and is removed on hide, so
    // playback updates stop reaching a closed dialog.
    fragment.addShowListener(hook -> {
      ViewUtils.setVisibility(getState().editorCore.getView(), View.INVISIBLE, true);
      getState().timeline.addListener(timeListener);
    });
    fragment.addHideListener(hooker -> {
      ViewUtils.setVisibility(getState().editorCore.getView(), View.VISIBLE, true);
      getState().timeline.removeListener(timeListener);
    });

    fragment.showIn(getState().playerHost);
    // gestureHandler comes from an optional builder listener and may be null.
    if (getState().gestureHandler != null) {
      getState().gestureHandler.onPlay();
    }
  }

  public void refreshCutState() {
    boolean cutEnable;
    if (getModel().music != null) {
      // Trimming is offered only when getClipDuration() is below the music's mDuration; otherwise
      // every cut view is disabled.
      cutEnable = getClipDuration() < getModel().music.mMusic.mDuration;
      cutIconView.setEnabled(cutEnable);
      cutIconView.getHierarchy().setPlaceholderImage(R.drawable.ic_default_music_cover, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
      cutIconView.setImageUrl(getModel().music.mMusic.mAvatarUrl);
      cutNameView.setEnabled(cutEnable);
      cutForegroundView.setEnabled(cutEnable);
      cutForegroundView.setBackground(DrawableFactory.createDualLayerDrawableFlagged(
        DrawableFactory.createOvalFromRes(R.color.color_000000_alpha_54), null, false, true));
    } else {
      cutIconView.setEnabled(false);
      cutIconView.getHierarchy().setPlaceholderImage(null);
      cutIconView.setImageUrl((String) null);
      cutNameView.setEnabled(false);
      cutForegroundView.setEnabled(false);
      cutForegroundView.setBackground(null);
    }
  }

  @Override
  public void onBind(MediaSelection publish, EditorState param) {
    super.onBind(publish, param);
    cutIconView.setBackground(DrawableFactory.createOvalFromRes(R.color.color_ffffff_alpha_24));
    cutNameView.setTextColor(ColorStateUtils.loadStateListFromResources(R.color.color_ffffff,
        0, 0, 0, R.color.color_ffffff_alpha_38));
    cutForegroundView.setImageDrawable(DrawableFactory.createCircleProgressDrawable(R.drawable.ic_universal_cutting_time,
        0, 0, true, true));
    ClickBinder.bind(cutForegroundView, v -> openCutDialog());
    refreshCutState();
    getState().itemList.register(new CropRefreshSubscriber(this));
  }
}
