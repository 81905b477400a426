/*
 * Shows a refresh icon on an upload row only while its task has failed, and tapping it asks the
 * shared UploadManager2 to retry that task.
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

public class RetryButtonPresenter extends BaseViewHolder<UploadTask> {

    public ImageView retryIcon;


    @Override
    public void onCreate() {
        super.onCreate();
        retryIcon = (ImageView) findViewById(R.id.retry_icon);
        // This is the same progress-ring drawable as the cancel icon, here around the refresh
        // image, built once per view.
        retryIcon.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable
                .ic_universal_refresh, R.color.color_000000_alpha_54, R.color.color_000000_alpha_38, false));
    }

    @Override
    public void onBind(UploadTask entity, PresenterViewHolder.HolderState holderState) {
        super.onBind(entity, holderState);
        // The listener captures the bound task, so it is set again on every bind for the task this
        // row now shows.
        retryIcon.setOnClickListener(v -> retryUpload(entity));
        // Status 1: the upload failed.
        if (entity.status == 1) {
            retryIcon.setVisibility(View.VISIBLE);
        } else {
            // Hiding the icon for every other status keeps a reused row from offering a retry it
            // doesn't need.
            retryIcon.setVisibility(View.GONE);
        }
    }


    public void retryUpload(UploadTask task) {
        UploadManager2.getInstance().retryTask(task);
    }
}
