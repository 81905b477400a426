/*
 * Puts a new StickerTabFragment into the Tab container of the sheet on every bind. The fragment
 * gets the same editor handle that ImageStickerPresenter and StickerClearPresenter subscribe to.
 */
package app.sticker.edit;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.sticker.R;

import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;

import sticker.tab.StickerTabFragment;

/**
 * 添加 Sticker Tab Fragment
 */
public final class TabFragmentPresenter extends StickerBasePresenter {
    public final StickerTabFragment createTabFragment() {
        StickerTabFragment fragment = new StickerTabFragment();
        fragment.setEventBus(getState().editorHandle);
        return fragment;
    }

    @Override
    public void onBindPresenter(VideoEditState model, StickerLoadState state) {
        super.onBindPresenter(model, state);
        FragmentTransaction transaction = state.sheet.getChildFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so repeated binds leave a single
        // tab fragment.
        transaction.replace(R.id.icon_sticker_tab_container, createTabFragment());
        transaction.commit();
    }
}
