/*
 * Builds upload-task rows that all share one layout, whatever the view type. Each holder is made
 * of six presenters, and each presenter is bound to a child view id within that layout: thumbnail,
 * success icon, status text, retry, cancel and progress.
 */
package app.friendstatus.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.status.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.status.friend.ui.post.CancelIconPresenter;
import app.status.friend.ui.post.RetryButtonPresenter;
import app.status.friend.ui.post.StatusTextPresenter;
import app.status.friend.ui.post.SuccessIconPresenter;
import app.status.friend.ui.post.ThumbnailPresenter;
import app.status.friend.ui.post.UploadProgressPresenter;
import app.upload.task.UploadTask;
import app.util.ViewUtils;

public class PostItemAdapter extends ItemAdapter<UploadTask> {

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The view type is ignored, so every task row is inflated from the same layout.
        return ViewUtils.inflate(parent, R.layout.friends_status_post_item, false);
    }

    @Override
    public BaseViewHolder<UploadTask> createPresenter(int viewType) {
        // Each addPresenter call pairs a view id from friends_status_post_item with the presenter
        // that drives that view for the bound UploadTask.
        BaseViewHolder<UploadTask> holder = new BaseViewHolder<>();
        holder.addPresenter(R.id.icon, new ThumbnailPresenter());
        holder.addPresenter(R.id.success_icon, new SuccessIconPresenter());
        holder.addPresenter(R.id.post_info, new StatusTextPresenter());
        holder.addPresenter(R.id.retry_icon, new RetryButtonPresenter());
        holder.addPresenter(R.id.cancel_icon, new CancelIconPresenter());
        holder.addPresenter(R.id.post_progress, new UploadProgressPresenter());
        return holder;
    }
}
