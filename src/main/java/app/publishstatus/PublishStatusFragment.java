/*
 * A top-anchored sheet dialog that reports one publish task: it shows the task's cover image and
 * either a share row or retry and delete actions, then closes itself. The task, and the published
 * feed when there is one, must be set before show. onViewCreated then finds the views, attaches
 * swipe-to-dismiss, fills the views through updateView and posts a dismiss five seconds later.
 * Share clicks need publishedFeed, which updateUploadState stores only for error code 103.
 */
package app.publishstatus;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.util.gesture.GestureFrameLayout;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.publish.pipeline.PublishTask;
import app.sheet.SheetDialogFragment;
import app.share2.PlatformIds;
import app.share2.ShareFactory;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.upload.media.UploadParams;
import app.upload.media.UploadTask;
import app.util.DialogUtils;
import app.util.HandlerUtils;

import java.io.File;

import ui.swipe.SwipeHelper;

public class PublishStatusFragment extends SheetDialogFragment {

    public PublishTask uploadTask;
    public View rootLayout;
    public View indicator;
    public KwaiImageView coverImage;
    public ImageView statusIcon;
    public TextView dialogText;
    public TextView actionLeft;
    public TextView actionRight;

    public ImageView shareItButton;
    public ImageView whatsappButton;
    public ImageView messengerButton;
    public ImageView facebookButton;
    public ImageView moreButton;

    public View shareContainer;

    /**
     * Static accessor used by SwipeDismissListener to reach the root view it translates.
     */
    public static View getRootLayout(PublishStatusFragment fragment) {
        return fragment.rootLayout;
    }

    public Feed publishedFeed = null;

    public static PublishStatusFragment newInstance() {
        return new PublishStatusFragment();
    }

    /**
     * Requires a non-null uploadTask, which updateView checks first. The parameters come from the
     * upload stage when one exists, else from the request's upload source. The cover path wins
     * only if it is set and the file exists; otherwise the media file path is shown, and missing
     * parameters clear the image.
     */
    public final void bindCoverImage() {
        UploadTask uploadStage = uploadTask.uploadStage;
        final UploadParams mParams;
        if (uploadStage != null) {
            mParams = uploadStage.options;
        } else {
            mParams = uploadTask.request.uploadSource;
        }
        String cover = null;

        if (mParams != null) {
            if (!TextUtils.isEmpty(mParams.mCoverFilePath) && new File(mParams.mCoverFilePath).exists()) {
                cover = mParams.mCoverFilePath;
            } else {
                cover = mParams.mFilePath;
            }
        }

        if (!TextUtils.isEmpty(cover)) {
            coverImage.setImageURI(Uri.fromFile(new File(cover)));
        } else {
            coverImage.setImageURI((Uri) null);
        }
    }

    public final void updateView() {
        if (uploadTask == null) {
            return;
        }

        bindCoverImage();

        // The 103 branch shows the success icon, hides both actions and reveals the share row; any
        // other code shows the failure layout.
        if (uploadTask.lastErrorCode == 103) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_successful, R.color.color_177fe2));
            actionLeft.setVisibility(View.GONE);
            actionRight.setVisibility(View.GONE);
            dialogText.setText(ResourceUtils.getTextRes(R.string.share_to));
            shareContainer.setVisibility(View.VISIBLE);
        } else {
            dialogText.setText(ResourceUtils.getTextRes(R.string.upload_failure));

            statusIcon.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_error, R.color.color_e52556));
            statusIcon.setVisibility(View.VISIBLE);
            actionLeft.setVisibility(View.VISIBLE);
            actionRight.setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE keeps the share row's space in the layout.
            shareContainer.setVisibility(View.INVISIBLE);
            actionLeft.setText(ResourceUtils.getTextRes(R.string.retry));
            actionRight.setText(ResourceUtils.getTextRes(R.string.delete));

            actionLeft.setOnClickListener(new ReuploadClickListener(this));
            actionRight.setOnClickListener(new DeleteClickListener(this));
        }
        // Everything below runs for both outcomes, so the share buttons are always wired, even
        // while publishedFeed is null.
        indicator.setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_000000_alpha_12, ResourceUtils.getDimenPx(R.dimen.radius_2)));

        facebookButton.setImageDrawable(PlatformIds.getIconDrawable(R.id.platform_id_facebook));
        whatsappButton.setImageDrawable(PlatformIds.getIconDrawable(R.id.platform_id_whatsapp));
        messengerButton.setImageDrawable(PlatformIds.getIconDrawable(R.id.platform_id_messenger));
        shareItButton.setImageDrawable(PlatformIds.getIconDrawable(R.id.platform_id_shareit));
        moreButton.setImageDrawable(PlatformIds.getIconDrawable(R.id.platform_id_more));

        facebookButton.setOnClickListener(new PlatformClickListener(R.id.platform_id_facebook));
        whatsappButton.setOnClickListener(new PlatformClickListener(R.id.platform_id_whatsapp));
        messengerButton.setOnClickListener(new PlatformClickListener(R.id.platform_id_messenger));
        shareItButton.setOnClickListener(new PlatformClickListener(R.id.platform_id_shareit));
        moreButton.setOnClickListener(new PlatformClickListener(R.id.platform_id_more));
    }

    /**
     * getView() is non-null only after onCreateView returns, so this must run from onViewCreated
     * or later. share_1 to share_5 map to the five platform buttons in the order shown.
     */
    public final void findViews() {
        rootLayout = getView().findViewById(R.id.layout_root);
        indicator = getView().findViewById(R.id.indicator);
        coverImage = getView().findViewById(R.id.dialog_image);
        statusIcon = getView().findViewById(R.id.dialog_status_icon);
        dialogText = getView().findViewById(R.id.dialog_text);
        actionLeft = getView().findViewById(R.id.action_left);
        actionRight = getView().findViewById(R.id.action_right);
        shareContainer = getView().findViewById(R.id.share_container);
        facebookButton = getView().findViewById(R.id.share_1);
        whatsappButton = getView().findViewById(R.id.share_2);
        messengerButton = getView().findViewById(R.id.share_3);
        shareItButton = getView().findViewById(R.id.share_4);
        moreButton = getView().findViewById(R.id.share_5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setDimBackground(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The dialog is fetched before super.onActivityCreated. When there is no dialog, the
        // window is null and the animation and gravity are left unchanged.
        Dialog dialog = getDialog();
        super.onActivityCreated(savedInstanceState);
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Theme_SlideFromTop);
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.publish_photo_single_notification_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        ((GestureFrameLayout) view).setCanScrollVertically(true);

        // The inflated layout's root must be a GestureFrameLayout, or both casts here fail.
        SwipeHelper.attach(((GestureFrameLayout) view), 0, new SwipeDismissListener(this));
        // updateView needs the views from findViews and a task set before show; if the task is
        // still null it returns, and the layout keeps its inflated state.
        updateView();
        // The five-second dismiss is posted whatever outcome is shown.
        scheduleAutoDismiss(5000L);
    }

    public void setUploadTask(PublishTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    /**
     * The runnable holds this fragment until it runs, and it dismisses with state loss allowed, so
     * it can run after the host has saved its state.
     */
    public void scheduleAutoDismiss(long delayMillis) {
        HandlerUtils.postDelayed(new DismissRunnable(this), delayMillis);
    }

    /**
     * Cancel has no listener and only closes the dialog. The delete button runs
     * CancelDeleteListener with the given id, which cancels the task and dismisses this fragment.
     */
    public final void showDeleteConfirmDialog(long taskId) {
        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setNegativeTextColor(R.color.color_177fe2);
        builder.setPositiveTextColor(R.color.color_e52556);
        builder.setMessage(R.string.post_fail_delete_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.delete, new CancelDeleteListener(this, taskId));
        DialogUtils.showDialog(getActivity(), builder.build());
    }

    public static void showDeleteConfirmDialogFor(PublishStatusFragment fragment, long taskId) {
        fragment.showDeleteConfirmDialog(taskId);
    }

    /**
     * Replaces the task on each call; the feed is stored only for code 103, and any earlier feed
     * is kept otherwise.
     */
    public void updateUploadState(Feed feed, PublishTask uploadTask) {
        this.uploadTask = uploadTask;
        if (uploadTask.lastErrorCode == 103) {
            this.publishedFeed = feed;
        }
    }

    /**
     * Share handler for one platform id, which is captured at construction and passed to
     * shareToPlatform.
     */
    public class PlatformClickListener implements View.OnClickListener {
        public int platformId;

        public PlatformClickListener(int id) {
            this.platformId = id;
        }

        @Override
        public void onClick(View v) {
            // Returns without action when the host is gone, finishing or destroyed, or when no
            // published feed is stored.
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || PublishStatusFragment.getPublishedFeed(PublishStatusFragment.this) == null) {
                return;
            }

            // The host activity must be a BaseActivity for this cast; the value 6 is passed
            // through to ShareFactory as is.
            ShareFactory.createShare(((BaseActivity) getActivity()),
                    PublishStatusFragment.getPublishedFeed(PublishStatusFragment.this), 6).
                    shareToPlatform(platformId, null);
        }
    }

    /**
     * Static accessor for publishedFeed, used by PlatformClickListener.
     */
    public static Feed getPublishedFeed(PublishStatusFragment fragment) {
        return fragment.publishedFeed;
    }
}
