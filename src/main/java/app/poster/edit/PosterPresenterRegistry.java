/*
 * Builds the poster edit screen's presenter tree in its constructor by pairing each child
 * presenter with a view id. Eight children are added with 0 and five with specific ids, among them
 * the load-fail layout and the poster layout.
 */
package app.poster.edit;

import com.dalrario.kwik.poster.R;

import app.presenter.BasePresenter;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;

public class PosterPresenterRegistry extends BasePresenter<PosterEditParams, PosterEditContext> {

    public PosterPresenterRegistry() {
        addPresenter(0, new LoadingPresenter());
        addPresenter(0, new PosterPublishPresenter());
        addPresenter(0, new ImageStickerPresenter());
        addPresenter(0, new TextStickerPresenter());
        addPresenter(0, new BackButtonPresenter());
        // PosterEditPresenter and PosterLayoutPresenter each look up R.id.poster_layout themselves
        // and stay in step through the EventBus events they exchange.
        addPresenter(0, new PosterEditPresenter());
        addPresenter(0, new PosterPlayerPresenter());
        addPresenter(0, new PosterMusicPanel());
        addPresenter(R.id.load_fail_layout, new PosterLoadFailPresenter());
        addPresenter(R.id.poster_layout, new PosterLayoutPresenter());
        addPresenter(R.id.switch_bg, new SwitchBgPresenter());
        addPresenter(R.id.switch_poem, new PosterPoemPanel());
        addPresenter(R.id.grant_permission_hint_view, new PermissionPresenter());
    }
}
