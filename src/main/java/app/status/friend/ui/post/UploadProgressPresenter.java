/*
 * Shows a progress view on an upload row while its task is uploading, passing the task's progress
 * straight through. The view is hidden for any other status.
 */
package app.status.friend.ui.post;

import android.view.View;

import com.dalrario.kwik.status.R;
import com.dalrario.kwik.status.friend.widget.ProgressView;

import app.upload.task.UploadTask;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class UploadProgressPresenter extends BaseViewHolder<UploadTask> {

    public ProgressView progressView;


    @Override
    public void onCreate() {
        super.onCreate();
        progressView = (ProgressView) findViewById(R.id.post_progress);
    }

    @Override
    public void onBind(UploadTask entity, PresenterViewHolder.HolderState holderState) {
        super.onBind(entity, holderState);
        // Status 2: still uploading.
        if (entity.status == 2) {
            progressView.setVisibility(View.VISIBLE);
            // Progress is set only while the view is visible, so a hidden view keeps its last
            // value until the next bind with status 2.
            progressView.setProgress(entity.progress);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

}
