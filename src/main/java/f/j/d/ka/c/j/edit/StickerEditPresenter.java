/*
 * Builds the sticker edit screen: the save presenter is added under the save view's id, and the
 * search and pager presenters under 0.
 */
package f.j.d.ka.c.j.edit;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;

public class StickerEditPresenter extends BasePresenter {
    public StickerEditPresenter() {
        addPresenter(R.id.save_view, new SavePresenter());
        addPresenter(0, new SearchPresenter());
        addPresenter(0, new ViewPagerPresenter());
    }
}
