/*
 * Lists Media in image_pick_list_item rows. Each row gets a presenter set in which the click and
 * preview presenters share the adapter's SelectionHub, while the thumbnail presenter gets none.
 */
package app.talrolia.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.talrolia.edit.MediaThumbPresenter;
import app.talrolia.thumb.ThumbClickPresenter;
import app.talrolia.thumb.ThumbPreviewPresenter;
import app.talrolia.state.SelectionHub;
import app.util.ViewUtils;

public class ImagePickAdapter extends ItemAdapter<Media> {

    /**
     * Passed to every presenter set this adapter creates, so all rows report to the same hub.
     */
    public final SelectionHub selection;

    public ImagePickAdapter(SelectionHub selection) {
        this.selection = selection;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.image_pick_list_item);
    }

    @Override
    public BaseViewHolder<Media> createPresenter(int type) {
        BaseViewHolder<Media> presenter = new BaseViewHolder<>();
        presenter.add(0, new ThumbClickPresenter(selection));
        presenter.add(R.id.cover, new MediaThumbPresenter());
        presenter.add(R.id.preview, new ThumbPreviewPresenter(selection));
        return presenter;
    }
}
