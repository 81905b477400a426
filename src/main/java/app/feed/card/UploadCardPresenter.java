/*
 * Renders an upload card for a publish task: a cover thumbnail, a status icon and text, a progress
 * bar and two action buttons. bindData stores the task, refreshes the cover, then switches the
 * card to the progress, failed or success state from the task's lastErrorCode. In the failed state
 * the buttons retry the upload or open a delete dialog whose confirmation cancels the task through
 * the publish manager.
 */
package app.feed.card;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.publish.pipeline.PublishTask;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.upload.media.UploadParams;
import app.util.DialogUtils;

import java.io.File;

public class UploadCardPresenter extends BaseViewHolder<PublishTask> {

    /**
     *  封面图
     */
    public KwaiImageView coverView;
    /**
     *  上传状态
     */
    public ImageView statusIcon;
    public TextView statusText;
    /**
     *  上传状态进度条
     */
    public ProgressBar progressBar;
    /**
     *  上传状态操作
     */
    public ImageView action1View;
    public ImageView action2View;

    /**
     * 当前的封面
     */
    public String coverPath;
    /**
     * Set at the start of bindData; updateCover reads this field, so it must be assigned before
     * updateCover runs.
     */
    public PublishTask task;


    @Override
    public void bindViews() {
        super.bindViews();
        coverView = (KwaiImageView) findView(R.id.photo_post_iv);
        progressBar = (ProgressBar) findView(R.id.photo_post_progressbar);
        statusIcon = (ImageView) findView(R.id.photo_post_status_iv);
        statusText = (TextView) findView(R.id.photo_post_tv);
        action1View = (ImageView) findView(R.id.photo_post_action1);
        action2View = (ImageView) findView(R.id.photo_post_action2);
    }

    @Override
    public void unbindViews() {
        super.unbindViews();
    }

    public final void updateCover() {
        PublishTask task = this.task;
        String path = null;
        // 封面地址更新
        UploadParams uploadParams = task.uploadStage != null ? task.uploadStage.options : task.request.uploadSource;
        // Options from the upload stage take priority once that stage exists, otherwise the
        // request's upload source supplies the paths; with neither, the path stays null.
        if (uploadParams != null) {
            // The cover file wins only if its path is set and the file exists; otherwise the media
            // file path itself is shown.
            if (!TextUtils.isEmpty(uploadParams.mCoverFilePath) && new File(uploadParams.mCoverFilePath).exists()) {
                path = uploadParams.mCoverFilePath;
            } else {
                path = uploadParams.mFilePath;
            }
        }
        // Matching the last loaded path in coverPath skips a reload of the same image; two nulls
        // also count as a match.
        if (TextUtils.equals(coverPath, path)) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            // With no path the image is cleared.
            coverView.setImageURI((Uri)null);
        } else {
            coverView.setImageURI(Uri.fromFile(new File(path)));
        }
        coverPath = path;
    }

    public final void updateStatus() {
        PublishTask task = getItem();
        // Codes 1, 2, 101 and 102 show progress, 4 and 104 show failure, 103 shows success; any
        // other code leaves the views in the state they last had.
        switch (task.lastErrorCode) {
            case 1:
            case 2:
            case 101:
            case 102:
                showProgressState();
                break;
            case 4:
            case 104:
                showFailedState();
                break;
            case 103:
                showSuccessState();
                break;
        }
    }

    public final void showFailedState() {
        PublishTask task = getItem();
        // 状态更新
        statusIcon.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_error, R.color.color_e52556));
        statusText.setText(ResourceUtils.getFormattedString(R.string.upload_failure));
        // 控制区域更新
        action1View.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_refresh, R.color.color_000000_alpha_38));
        action2View.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_common_close, R.color.color_000000_alpha_38));

        statusIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        action1View.setVisibility(View.VISIBLE);
        action2View.setVisibility(View.VISIBLE);
        // 事件绑定
        action2View.setOnClickListener(new DeleteClickListener(this, task));
        // Listeners are replaced on each failed bind, so the buttons act on the task from the
        // latest failed bind.
        action1View.setOnClickListener(new ReuploadClickListener(this, task));
    }

    /**
     * 上传成功状态
     */
    public final void showSuccessState() {
        // 状态更新
        statusIcon.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_successful, R.color.color_177fe2));
        statusText.setText(ResourceUtils.getFormattedString(R.string.upload_sucess));
        // 控制区域更新

        statusIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        // Both action buttons are removed, so no retry or delete is offered after success.
        action1View.setVisibility(View.GONE);
        action2View.setVisibility(View.GONE);
    }

    public final void showProgressState() {
        PublishTask task = getItem();
        // Progress is scaled by 100 and rounded: 0.456 gives 46 and shows "46%", while 1.02 gives
        // 102 and is capped at 100.
        int process = Math.round(task.progress * 100);
        if (process > 100) {
            process = 100;
        }
        // 状态更新，更新进度和状态
        progressBar.setProgress(process);
        statusText.setText(ResourceUtils.getFormattedString(R.string.uploading_xx, process + "%"));

        statusIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // 控制区域更新
        action1View.setVisibility(View.GONE);
        action2View.setVisibility(View.GONE);
    }


    @Override
    public void bindData(PublishTask task, PresenterViewHolder.HolderState holderState) {
        super.bindData(task, holderState);
        this.task = task;
        updateCover();
        updateStatus();
    }

    public final void showDeleteDialog(long taskId) {
        DesignAlertDialog.Builder deleteTipDialog = new DesignAlertDialog.Builder();

        deleteTipDialog.setNegativeTextColor(R.color.color_177fe2);
        deleteTipDialog.setPositiveTextColor(R.color.color_e52556);
        deleteTipDialog.setMessage(R.string.post_fail_delete_title);
        deleteTipDialog.setNegativeButton(R.string.cancel, null);
        // Confirming runs DeleteConfirmListener, which cancels the task with this id; the cancel
        // button is given no listener.
        deleteTipDialog.setPositiveButton(R.string.delete, new DeleteConfirmListener(this, taskId));
        DialogUtils.showDialog(getActivity(), deleteTipDialog.build());
    }
}
