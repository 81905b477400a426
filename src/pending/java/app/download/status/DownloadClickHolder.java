package app.download.status;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.profile.R;

import app.card.base.PresenterViewHolder.HolderState;
import app.common.PermissionChecker;
import app.photo.cache.PhotoCacheHelper;
import app.photo.cache.PhotoDownloadManager;
import app.photo.cache.VideoFileUtils;
import app.download.item.DownloadIndexRef;
import app.download.item.DownloadItemRef;
import app.download.item.DownloadItemWrapper;
import app.download.item.DownloadPageParams;
import video.selection.SelectionUtils;
import app.download.log.DownloadEventLogger;
import app.download.list.DownloadListItem;
import app.proxy.ProxyRegistry;
import app.player.page.PhotoPageParams;
import app.player.page.PhotoPageParams.PhotoPageParamsBuilder;
import app.ui.dialog.BottomMenuDialog;
import app.ui.dialog.BottomMenuDialog.MenuBuilder;
import app.ui.dialog.BottomMenuDialog.MenuItem;
import app.ui.dialog.BottomMenuDialog.MenuItemListener;
import app.ui.drawable.DrawableFactory;
import app.util.DialogUtils;

public class DownloadClickHolder extends BaseDownloadHolder {

    /**
     * In selection mode a click flips this item's editable flag (its check mark). Otherwise,
     * status 4 items open the detail page after a storage permission request, and any other status
     * shows the menu.
     */
    public void onItemClick() {
        DownloadListItem itemModel = this.getModel();
        if (itemModel.selected) {
            itemModel.editable = !itemModel.editable;
            // Lets SelectCheckHolder redraw only this item's check mark.
            this.getEventBus().post(new DownloadItemWrapper(itemModel));
            int selectedCount = SelectionUtils.countSelected(this.getDownloadItems());
            this.getEventBus().post(new DownloadIndexRef(selectedCount));
        } else if (itemModel.video.mStatus != 4) {
            this.showItemMenu(itemModel.video);
        } else {
            this.checkStoragePermission(itemModel);
        }
    }

    /**
     * Marks this item checked and returns true, so the long press is consumed and no click
     * follows.
     */
    public boolean onItemLongClick() {
        this.getModel().editable = true;
        this.getEventBus().post(new DownloadPageParams(2, 3));
        return true;
    }

    @Override
    public void onBind(DownloadListItem itemModel, HolderState holderState) {
        super.onBind(itemModel, holderState);
        if (!this.isInitialized()) {
            // Listeners are set once per view; they read getModel when the event fires, so they
            // follow whichever item is bound.
            this.getView().setOnClickListener((view) -> {
                this.onItemClick();
            });
            this.getView().setOnLongClickListener((view) -> {
                return this.onItemLongClick();
            });
        }

    }

    public final void showItemMenu(Video video) {
        MenuBuilder builder = new MenuBuilder();
        MenuItem viewOriginal = new MenuItem(R.string.view_original_post);
        viewOriginal.setIcon(DrawableFactory.createTintedDrawable(R.drawable.ic_media_video, R.color.color_000000_alpha_54));
        builder.addItem(viewOriginal);
        MenuItem delete = new MenuItem(R.string.delete_from_download);
        delete.setIcon(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_trashbin, R.color.color_000000_alpha_54));
        builder.addItem(delete);
        builder.setItemListener((MenuItemListener) (item) -> {
            // Each branch compares the chosen value against the same string resource id used to
            // build that menu item.
            if (R.string.delete_from_download == item) {
                PhotoDownloadManager.removeVideo(video);
                DownloadEventLogger.reportDetailDeleteClick(video.mId, Me.getInstance().getUserId());
            } else if (R.string.view_original_post == item) {
                PhotoPageParamsBuilder paramsBuilder = new PhotoPageParamsBuilder(2147483644);
                paramsBuilder.setShowSinglePage(true);
                paramsBuilder.setPhotoId(video.mId);
                PhotoPageParams params = paramsBuilder.build();
                getActivityRef().startActivityForResult(ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params), 0, null);
                DownloadEventLogger.reportViewOriginalPostClick(video.mId, Me.getInstance().getUserId());
            }

        });
        BottomMenuDialog dialog = builder.build();
        DialogUtils.showDialog(this.getActivityRef(), dialog);
    }

    /**
     * The lint suppression covers the discarded result of subscribe.
     */
    @SuppressLint({"CheckResult"})
    public final void checkStoragePermission(DownloadListItem itemModel) {
        Video video = itemModel.video;
        // Both storage permissions are requested together; if they are not granted, nothing
        // happens.
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        PermissionChecker.requestPermissions((Activity) getActivityRef(), permissions).subscribe((granted) -> {
            if (granted) {
                PhotoPageParamsBuilder paramsBuilder = new PhotoPageParamsBuilder(2147483644);
                paramsBuilder.setShowSinglePage(true);
                paramsBuilder.setVideo(video);
                PhotoPageParams params = paramsBuilder.build();
                getActivityRef().startActivityForResult(ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params), 0, null);
                DownloadEventLogger.reportPhotoClick();
                // Clearing the new flag is saved asynchronously and posted as DownloadItemRef, so
                // NewBadgeHolder hides this item's badge.
                if (VideoFileUtils.isNewVideo(video)) {
                    VideoFileUtils.clearNew(video);
                    PhotoCacheHelper.getInstance().saveJsonAsync(video);
                    getEventBus().post(new DownloadItemRef(itemModel));
                }
            }

        });
    }
}
