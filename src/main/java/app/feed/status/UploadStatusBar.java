/*
 * Shows the progress of status uploads from PublishManager tasks and requests with flag 2. The bar
 * starts hidden and is shown only while there is work and backup is not enabled. UploadListener
 * triggers refreshState on each publish callback, and refreshState recounts the uploads and
 * updates the text, the progress and the click action. When every upload has ended, a click runs
 * retryFailed, which removes failed tasks and cancels the rest.
 */
package app.feed.status;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.status.R;
import com.dalrario.kwik.status.friend.widget.ProgressView;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.presenter.BasePresenter;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.publish.pipeline.PublishTask2;
import app.friends.backup.StatusBackupManager;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.DensityUtils;

import java.util.List;

public class UploadStatusBar extends BasePresenter<Boolean, BaseActivity> {

    /**
     * Corner radius in pixels for the white rounded background, 4dp converted once when the class
     * loads.
     */
    public static final int PADDING = DensityUtils.dpToPx(4.0F);

    public Drawable uploadDrawable;
    public Drawable retryDrawable;

    public ImageView uploadIcon;
    public View uploadLayout;
    public TextView uploadInfo;
    public ProgressView progressView;
    public PublishManager.PublishCallback listener = new UploadListener(this);

    @Override
    public void onBind() {
        super.onBind();
        // Starts hidden; only refreshState decides when the bar becomes visible.
        getView().setVisibility(View.GONE);
        uploadIcon = (ImageView) findView(R.id.upload_icon);
        uploadLayout = findView(R.id.upload_layout);
        uploadInfo = (TextView) findView(R.id.upload_info);
        progressView = (ProgressView) findView(R.id.upload_progress);
        // This listener must be removed in onUnbind, or PublishManager would keep calling
        // refreshState on a bar that has been unbound.
        PublishManager.getInstance().addListener(listener);
    }

    @Override
    public void onUnbind() {
        PublishManager.getInstance().removeListener(listener);
        super.onUnbind();
    }

    @Override
    public void bind(Boolean model, BaseActivity element) {
        super.bind(model, element);
        // Both drawables are rebuilt on each bind, and refreshState and retryFailed switch the
        // icon between them.
        uploadDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_cloud_upload_normal, R.color.color_000000_alpha_54);
        retryDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_refresh, R.color.color_000000_alpha_54);
        uploadIcon.setImageDrawable(uploadDrawable);
        uploadLayout.setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_ffffff, PADDING));
        refreshState();
    }

    public void refreshState() {
        PublishManager publishManager = PublishManager.getInstance();
        // Tasks and requests together make up the total, but only tasks carry error codes, so
        // requests never count as finished or failed.
        List<PublishTask> tasks = publishManager.getTasksByFlag(2);
        List<PublishTask2> requests = publishManager.getRequestsByFlag(2);
        int size = 0;
        int fail = 0;
        int finished = 0;

        if (!CollectionUtils.isEmpty(tasks)) {
            size += tasks.size();
            for (PublishTask task : tasks) {
                // Code 103 falls through, so it counts as both failed and finished; 104 and 105
                // count as finished only, and other codes count as neither. For example, codes 103
                // and 104, an unknown code and one request give size 4, fail 1 and finished 2,
                // which shows "2 / 4" and progress 0.5.
                switch (task.lastErrorCode) {
                    case 103:
                        fail ++;
                    case 104:
                    case 105:
                        finished ++;
                        break;
                }
            }
        }

        if (!CollectionUtils.isEmpty(requests)) {
            size += requests.size();
        }

        uploadInfo.setText(finished + " / " + size + " " + ResourceUtils.getFormattedString(R.string.uploading));
        View root = getView();
        // The click action is cleared on every refresh and set again only when every upload has
        // ended.
        root.setOnClickListener(null);
        if (size == 0) {
            progressView.setProgress(1.0f);
            root.setVisibility(View.GONE);
        } else {
            progressView.setProgress(finished * 1.0f / size);
            // When every item failed, the bar is hidden and backup is switched on.
            if (fail == size) {
                root.setVisibility(View.GONE);
                StatusBackupManager.getInstance().setEnabled(true);
            } else {
                // The bar is made visible only while backup is off; otherwise its visibility is
                // left unchanged.
                if (!StatusBackupManager.getInstance().isEnabled()) {
                    root.setVisibility(View.VISIBLE);
                }
                // When every item has ended, the icon becomes retry and the text shows size minus
                // fail, the count of those that did not fail. For example, size 4 with fail 1
                // gives 3.
                if (finished == size) {
                    uploadIcon.setImageDrawable(retryDrawable);
                    uploadInfo.setText(ResourceUtils.getFormattedString(R.string.tap_to_retry, size - fail));
                    root.setOnClickListener((v) -> retryFailed());
                }
            }
        }
    }

    /**
     * Restores the upload icon, then removes each task whose last error code is 103 and cancels
     * every other task with flag 2.
     */
    public void retryFailed() {
        uploadIcon.setImageDrawable(uploadDrawable);
        PublishManager publishManager = PublishManager.getInstance();
        List<PublishTask> tasks = publishManager.getTasksByFlag(2);
        if (!CollectionUtils.isEmpty(tasks)) {
            for (PublishTask task : tasks) {
                if (task.lastErrorCode != 103) {
                    publishManager.cancelTask(task.taskId);
                } else {
                    publishManager.removeTask(task.taskId);
                }
            }
        }
    }

}
