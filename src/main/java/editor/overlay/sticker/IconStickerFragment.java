/*
 * Drives the icon sticker button. Its click hides the bottom bar, then either opens the icon
 * sticker picker sheet or goes straight to the editable time axis with the current stickers. The
 * picker reports back through StickerLoadCallback, which shares a firstLoad flag and a holder of
 * the sheet with createStickerProject. Progress events reach the button through
 * IconTextSubscriber.
 */
package editor.overlay.sticker;

import android.widget.TextView;

import com.dalrario.kwik.edit.R;

import app.edit.duration.placeholder.EditReporter;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.DurationTextStyler;
import app.sheet.BottomSheetFragment;
import app.sticker.Sticker;
import app.sticker.icon.IconStickerContainerFragment;
import app.sticker.util.StickerUtils;
import app.util.Holder;
import app.util.HandlerUtils;
import app.util.TouchFeedback;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class IconStickerFragment extends StickerEditFragment {

  public TextView iconView;

  @Override
  public void bindViews() {
    super.bindViews();
    iconView = (TextView) findViewById(R.id.icon_sticker_view);
  }

  @Override
  public void bind(EditSessionState editSessionState, PeldaLiaContext facade) {
    super.bind(editSessionState, facade);
    // The subscriber passes each PeldaLiaProgressEvent's value to the icon button's visibility,
    // including the event hideBottomBar posts.
    actionDispatcher.register(new IconTextSubscriber(this));
    DurationTextStyler.applyDurationStyle(iconView, R.drawable.ic_edit_sticker_shadow);
    TouchFeedback.setPressScale(iconView);
    iconView.setOnClickListener(v -> onIconClicked());
    // When opened for re-editing, the same click path runs by itself after a 200 ms delay.
    if (isReeditSource()) {
      HandlerUtils.postDelayed(this::onIconClicked, 200);
    }
  }

  public final void createStickerProject() {
    // Starts true and is cleared by StickerLoadCallback once stickers are added, which makes the
    // hide listener below skip showBottomBar.
    AtomicBoolean firstLoad = new AtomicBoolean(true);
    // The callback is created before the sheet exists, so it reaches the sheet through this
    // holder, filled when build() returns.
    Holder<BottomSheetFragment> projectHolder = new Holder<>();
    IconStickerContainerFragment.ContainerBuilder builder =
            new IconStickerContainerFragment.ContainerBuilder();
    builder.setProject(getSession().mEditorSdkProject);
    builder.setClipResult(getSession().mClipResult);
    builder.setSession(getCaller().pageState);
    builder.setStickers(stickerView.getStickers());
    builder.setListener(new StickerLoadCallback(this, projectHolder, firstLoad));
    BottomSheetFragment fragment = projectHolder.value = builder.build();
    // Once stickers were added, the time axis takes over and restores the bottom bar itself.
    fragment.addHideListener(f -> {
      if (firstLoad.get()) {
        showBottomBar();
      }
    });
    fragment.showInContainer(getCaller().activity.getSupportFragmentManager(),
            R.id.icon_sticker_container);
  }

  public final void onIconClicked() {
    EditReporter.reportClickIconSticker();
    hideBottomBar();
    List<Sticker> filtered = StickerUtils.filterIconStickers(stickerView.getStickers());
    // The picker opens when there are no icon stickers yet or when hasSingleImage() holds;
    // otherwise the time axis opens in editable mode.
    if (filtered.isEmpty() || hasSingleImage()) {
      createStickerProject();
    } else {
      addStickers(stickerView.getStickers(), false);
    }
  }

  /**
   * Returns hasSingleImage(); StickerLoadCallback uses it to choose between refreshing stickers in
   * place and opening the time axis.
   */
  public static boolean isEditing(IconStickerFragment fragment) {
    return fragment.hasSingleImage();
  }

  public static TextView getIconView(IconStickerFragment fragment) {
    return fragment.iconView;
  }
}
