/*
 * Drives the edit-mode delete button. A click opens a confirmation dialog for the currently
 * selected videos; confirming removes them, logs the batch delete and posts bus events that hide
 * the bar and report a selected count of 0. From onCreate to onDestroy it also listens on
 * VideoListenerRegistry, dropping changed videos from the page list and leaving edit mode with the
 * empty state view once nothing is left. The selection is read when the dialog opens, so the
 * confirm action deletes the same list the message was chosen for.
 */
package app.download.ui;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.profile.R;

import app.core.data.source.DataSource;
import app.activity.BaseActivity;
import app.page.BaseRecyclerFragment;
import app.download.item.DownloadIndexRef;
import app.download.item.DownloadPageParams;
import app.download.item.DownloadPlaceholder;
import app.download.list.MyDownloadPageList;
import app.download.log.DownloadEventLogger;
import app.list.preload.ListPreloader;
import video.selection.SelectionUtils;
import app.photo.cache.PhotoDownloadManager;
import f.j.d.video.media.listener.VideoListener;
import f.j.d.video.media.listener.VideoListenerRegistry;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.util.DialogUtils;

import java.util.List;

public class DeleteButtonPresenter extends DownloadBasePresenter implements VideoListener {
    public TextView deleteButton;

    @Override
    public void onCreate() {
        super.onCreate();
        deleteButton = (TextView) findViewById(R.id.tv_edit_delete);
        VideoListenerRegistry.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoListenerRegistry.removeListener(this);
    }

    public void showDeleteDialog() {
        List<Video> selected = SelectionUtils.getSelectedVideos(getItems());
        int singleOrMoreId;
        int btnTextId;
        // Exactly one selection gets the single-file message and label; any other count, zero
        // included, gets the plural texts.
        if (selected.size() == 1) {
            singleOrMoreId = R.string.sure_to_delete_file;
            btnTextId = R.string.delete;
        } else {
            singleOrMoreId = R.string.sure_to_delete_all_choosed_files;
            btnTextId = R.string.delete_all;
        }

        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setMessage(singleOrMoreId);
        builder.setNegativeButton(R.string.cancel, dialog -> {
            dialog.dismiss();
        });
        builder.setNegativeTextColor(R.color.color_177fe2);
        builder.setPositiveButton(btnTextId, dialog -> {
            dialog.dismiss();
            // Remove videos.
            PhotoDownloadManager.removeVideos(selected);
            // Report.
            reportDelete(selected);
            // Notice.
            getCallerContext().eventBus.post(new DownloadPlaceholder());
            // The placeholder hides the bottom bar, and the count of 0 resets the title and lets
            // EditExitController decide whether edit mode ends.
            getCallerContext().eventBus.post(new DownloadIndexRef(0));
        });
        builder.setPositiveTextColor(R.color.color_e52556);

        DesignAlertDialog dialog = builder.build();
        DialogUtils.showDialog((BaseActivity) getActivity(), dialog);
    }

    /**
     * If the page list is empty, exits selecting mode and refreshes the state view.
     */
    public void exitIfEmpty() {
        BaseRecyclerFragment fragment = getCallerContext().model;
        // The empty state view is shown in either mode, but only edit mode also posts a switch
        // back to normal mode.
        if (fragment.getPresenter().isEmpty()) {
            int mode = getModel().mode;
            if (mode == SelectState.MODE_EDIT) {
                getCallerContext().eventBus.post(new DownloadPageParams(SelectState.MODE_NORMAL));
            }
            fragment.getStateView().showEmpty();
        }
    }

    public void reportDelete(List<Video> delete) {
        // Collects the ids of the deleted videos in list order.
        String[] arr = new String[delete.size()];
        for (int i = 0; i < delete.size(); i++) {
            arr[i] = delete.get(i).mId;
        }

        int source = getModel().source;
        String selectType = "";
        // Maps how edit mode was entered to a JSON select_type value; a source matching no case,
        // such as 0 from the one-argument SelectState constructor, is reported with the initial
        // empty string.
        switch (source) {
            case SelectState.SOURCE_LONG_TAP:
                selectType = "{\"select_type\":\"long_press\"}";
                break;
            case SelectState.SOURCE_SELECT_SINGLE:
                selectType = "{\"select_type\":\"select_single\"}";
                break;
            case SelectState.SOURCE_SELECT_ALL:
                selectType = "{\"select_type\":\"select_all\"}";
                break;
        }
        DownloadEventLogger.reportBatchDeleteClick(selectType,
                arr,
                Me.getInstance().getUserId());
    }


    @Override
    public void onBind(SelectState model, DownloadContext context) {
        super.onBind(model, context);
        // The icon tint and click listener are set up only on the first bind, so later binds for
        // mode changes do not repeat them.
        if (isFirstBind()) {
            Drawable drawable = DrawableFactory.createTintedDrawable(
                    R.drawable.ic_universal_trashbin, R.color.color_000000_alpha_54);
            deleteButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            deleteButton.setOnClickListener(v -> {
                showDeleteDialog();
            });
        }
    }

    @Override
    public void onVideosChanged(List<Video> videos) {
        BaseRecyclerFragment fragment = getCallerContext().model;
        DataSource list = fragment.getPresenter();
        // The cast requires the fragment's data source to be a MyDownloadPageList; the removal is
        // handed to ListPreloader.loadList together with the fragment.
        ListPreloader.loadList(fragment, () -> {
            ((MyDownloadPageList) list).removeVideos(videos);
        });
        exitIfEmpty();
    }

    @Override
    public void onVideoChanged(Video video) {
        // Do nothing
    }
}
