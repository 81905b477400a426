/*
 * Shared base for the text and icon sticker fragments, holding the sticker view and bottom bar.
 * hideBottomBar pauses playback and hides both views before an editing sheet opens; showBottomBar
 * undoes this. addStickers opens the time axis sheet, whose hide restores the bar.
 */
package editor.overlay.sticker;

import android.view.View;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.sticker.StickerView;

import app.edit.movecrop.BasePresenter;
import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.sheet.BottomSheetFragment;
import app.sticker.Sticker;
import sticker.timeaxis.StickerTimeAxisFragment;
import app.util.ScreenUtils;

import java.util.List;

public abstract class StickerEditFragment extends BasePresenter {

  public StickerView stickerView;
  public View bottomBarLayout;

  @Override
  public void bindViews() {
    super.bindViews();
    stickerView = (StickerView) findViewById(R.id.sticker_view);
    bottomBarLayout = findViewById(R.id.bottom_bar_layout);
  }

  public void hideBottomBar() {
    getCaller().pageState.pausePlayer();
    bottomBarLayout.setVisibility(View.INVISIBLE);
    // The posted progress value 4 goes to the subclasses' subscribers, which apply it to their
    // buttons' visibility.
    actionDispatcher.post(new PeldaLiaProgressEvent(4));
    stickerView.setVisibility(View.INVISIBLE);
  }

  public void showBottomBar() {
    getCaller().pageState.play();
    bottomBarLayout.setVisibility(View.VISIBLE);
    stickerView.setVisibility(View.VISIBLE);
    resetTimeline(0);
    // The text effect filter is installed on the player again after the timeline reset, so sticker
    // text effects stay active in playback.
    getCaller().pageState.setExternalFilter(stickerView.getTextEffectFilter());
  }

  public void addStickers(List<Sticker> stickers, boolean readOnly) {
    StickerTimeAxisFragment.Builder builder = new StickerTimeAxisFragment.Builder();
    builder.withStickers(stickers);
    builder.withReadOnly(readOnly);
    builder.withProject(getSession().mEditorSdkProject);
    builder.withClipResult(getSession().mClipResult);
    builder.withEditorContext(getCaller().pageState);
    builder.withListener(new StickerAddCallback(this));
    BottomSheetFragment fragment = builder.build();
    // Closing the time axis always restores the bar, which is why the first-load hide listeners
    // skip it once stickers were added.
    fragment.addHideListener(f -> showBottomBar());
    fragment.showInContainer(getCaller().activity.getSupportFragmentManager(),
            R.id.sticker_time_axis_container);
  }

  public void refreshStickers(List<Sticker> newStickers) {
    // The view is cleared first, so the new list fully replaces it in order; an empty list leaves
    // no stickers.
    stickerView.removeAllStickers();
    for (Sticker s : newStickers) {
      stickerView.addSticker(s);
    }
  }

  public void scrollTimeAxis(int position) {
    int usableHeight = ScreenUtils.getUsableHeight(getCaller().activity);
    // With usable height 2000 and position 601, y is 1399 and the second argument is -300, since
    // integer division truncates toward zero.
    int y = usableHeight - position;
    dispatchTrimEvent(y, -position / 2, 0);
  }
}
