/*
 * Reports the Tab container's height to the state listener through onPageSelected whenever the
 * container lays out, and stops listening when the sheet hides.
 */
package app.sticker.edit;

import android.view.View;

import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;
import app.sheet.BottomSheetFragment;

import com.dalrario.kwik.sticker.R;

/**
 * 监听 Tab 容器的高度变化并通知外界
 */
public class TabContainerPresenter extends StickerBasePresenter {
    public View tabContainer;
    /**
     * Kept in a field so the hide listener can remove the same instance it added.
     */
    public View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateTabHeight();

    @Override
    public void findViews() {
        super.findViews();
        tabContainer = findView(R.id.icon_sticker_tab_container);
    }

    public void updateTabHeight() {
        // Skips reporting while the state or its listener is absent.
        if (getState() != null && getState().listener != null) {
            getState().listener.onPageSelected(tabContainer.getHeight());
        }
    }

    @Override
    public void onBindPresenter(VideoEditState model, StickerLoadState state) {
        super.onBindPresenter(model, state);
        tabContainer.addOnLayoutChangeListener(layoutChangeListener);
        // Without this removal the container would keep reporting heights after the sheet is
        // hidden.
        state.sheet.addHideListener((BottomSheetFragment.HideListener) sheet -> tabContainer.removeOnLayoutChangeListener(layoutChangeListener));
    }
}
