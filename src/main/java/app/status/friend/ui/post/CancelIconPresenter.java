/*
 * Shows a close icon on an upload row only while its task has failed, and tapping it removes that
 * task from the shared UploadManager2.
 */
package app.status.friend.ui.post;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.status.R;

import app.ui.drawable.DrawableFactory;
import app.upload.task.UploadTask;
import app.upload.share.UploadManager2;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class CancelIconPresenter extends BaseViewHolder<UploadTask> {

    public ImageView cancelIcon;


    @Override
    public void onCreate() {
        super.onCreate();
        cancelIcon = (ImageView) findViewById(R.id.cancel_icon);
        // The close image is wrapped in a progress-ring drawable with two colour resources, built
        // once per view.
        cancelIcon.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable
                .ic_titlebar_close, R.color.color_000000_alpha_54, R.color.color_000000_alpha_38, false));
    }

    @Override
    public void onBind(UploadTask entity, PresenterViewHolder.HolderState holderState) {
        super.onBind(entity, holderState);
        // The listener captures the bound task, so it is set again on every bind to point at the
        // task this row now shows.
        cancelIcon.setOnClickListener(v -> cancelUpload(entity));
        // Status 1: the upload failed.
        if (entity.status == 1) {
            cancelIcon.setVisibility(View.VISIBLE);
        } else {
            // Hiding the icon on every other status keeps a reused row from showing a stale icon.
            cancelIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Hands the task to UploadManager2.removeTask.
     */
    public void cancelUpload(UploadTask task) {
        UploadManager2.getInstance().removeTask(task);
    }
}
