/*
 * Lists Media in video_pick_list_item rows, with presenters for clicks, thumbnail, duration and
 * preview. The click and preview presenters share the SelectionState passed in, which
 * TalroLiaFragment2 also holds. Selection events and panel visibility therefore pass through one
 * object.
 */
package app.talrolia.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.talrolia.edit.MediaThumbPresenter;
import app.talrolia.info.DurationPresenter;
import app.talrolia.info.InfoClickPresenter;
import app.talrolia.info.InfoPreviewPresenter;
import app.talrolia.state.SelectionState;
import app.util.ViewUtils;

public class VideoPickAdapter extends ItemAdapter<Media> {

    /**
     * Not final; reassigning it only affects presenter sets created after the change.
     */
    public SelectionState selectionState;

    public VideoPickAdapter(SelectionState selectionState) {
        this.selectionState = selectionState;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.video_pick_list_item);
    }

    @Override
    public BaseViewHolder<Media> createPresenter(int type) {
        BaseViewHolder<Media> presenter = new BaseViewHolder<>();
        presenter.add(0, new InfoClickPresenter(selectionState));
        presenter.add(R.id.cover, new MediaThumbPresenter());
        presenter.add(R.id.duration, new DurationPresenter());
        presenter.add(R.id.preview, new InfoPreviewPresenter(selectionState));
        return presenter;
    }
}
