/*
 * Passes text notifications to PosterEditPresenter.filterByCategory and guards text-triggered
 * actions with the discard check. The check matches ModelExitGuard: a clean layout and equal
 * current and pass-through music, with two nulls counted as equal.
 */
package app.poster.edit;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.MusicInfo;

import app.poster.cache.PosterDialogHelper;
import f.j.d.W.d.PosterTextCallback;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;

import java.util.Objects;

public class MusicExitGuard implements PosterTextCallback {
    public final PosterEditPresenter presenter;

    public final PosterEditParams posterEditParams;

    public MusicExitGuard(PosterEditPresenter posterEditPresenter, PosterEditParams posterEditParams) {
        this.presenter = posterEditPresenter;
        this.posterEditParams = posterEditParams;
    }

    @Override
    public void notifyText(String text) {
        this.presenter.filterByCategory(text);
    }

    @Override
    public boolean notifyTextWithAction(String text, Runnable runnable) {
        MusicInfo musicInfo = this.posterEditParams.mMusicInfo;
        Music music = musicInfo != null ? musicInfo.mMusic : null;
        MusicInfo passThroughMusicInfo = this.posterEditParams.mPassThroughParams.mMusicInfo;
        Music passThroughMusic = passThroughMusicInfo != null ? passThroughMusicInfo.mMusic : null;
        if (!this.presenter.posterLayout.isDirty() && Objects.equals(music, passThroughMusic)) {
            return false;
        }
        PosterDialogHelper.showDiscardDialog(this.presenter.getEditContext().config, dialog -> runnable.run());
        return true;
    }
}
