/*
 * List adapter for publish tasks: every row inflates post_progress_item and is bound by a single
 * UploadCardPresenter registered at index 0, whatever viewType is passed.
 */
package app.uploadprogress;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.homepage.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.card.UploadCardPresenter;
import app.publish.pipeline.PublishTask;
import app.util.ViewUtils;

public class ProgressAdapter extends ItemAdapter<PublishTask> {
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.post_progress_item);
    }

    @Override
    public BaseViewHolder<PublishTask> createPresenter(int viewType) {
        // A new holder is built on each call, so each row gets its own presenter instance.
        BaseViewHolder<PublishTask> presenters = new BaseViewHolder<>();
        presenters.addPresenter(0, new UploadCardPresenter());
        return presenters;
    }
}
