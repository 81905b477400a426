/*
 * Coordinates the media picker around a shared TalroLiaState. It edits the selected media list,
 * the current album and the tabs' default choice, and fans each change out to three listener sets.
 * Media changes reach PickedMediaListeners with the affected position; adds, removes and clears
 * then also send the new selected count. Album choices, reloads and closes go to AlbumListeners,
 * and a reset to the gallery goes to RefreshListeners. Clicking a selected media opens a preview
 * or a crop screen depending on the pick mode, and an accepted crop comes back through
 * addOrReplaceMedia. pickerState must be set before any method runs.
 */
package app.talrolia.state;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.talrolia.ImageCropActivity;
import com.dalrario.kwik.talrolia.ImagePreviewActivity;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.VideoCropActivity;
import com.dalrario.kwik.talrolia.VideoPreviewActivity;
import com.dalrario.kwik.talrolia.widget.TalroLiaTabContainer;
import com.dalrario.kwik.model.Album;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.sheet.ListeningBaseFragment;
import app.common.AlbumRepository;
import app.common.PermissionChecker;
import app.ui.callback.AlbumListener;
import app.ui.callback.PickedMediaListener;
import app.ui.callback.RefreshListener;
import app.ui.holder.ActivityOnlyHolder;
import pick.model.TalroLiaState;
import app.util.CollectionUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class PickerController {
    public TalroLiaState pickerState;
    public ListeningBaseFragment fragment;
    public FragmentManager fragmentManager;
    public BaseActivity activity;

    /**
     * HashSets: a listener added twice is notified once, and the order in which listeners are
     * called is not defined.
     */
    public Set<PickedMediaListener> mediaListeners = new HashSet<>();
    public Set<AlbumListener> pageListeners = new HashSet<>();
    public Set<RefreshListener> stateListeners = new HashSet<>();

    public void addMediaListener(PickedMediaListener listener) {
        mediaListeners.add(listener);
    }

    public void onMediaClicked(PickedMedia media) {
        BaseActivity requester = activity;
        // With no activity attached, or one that is finishing, nothing is opened.
        if (requester == null || requester.isFinishing()) {
            return;
        }
        if (media.mIsVideo) {
            openVideoCrop(requester, media);
        } else {
            openImageCrop(requester, media);
            // Cleared right after the image crop screen is launched, not when its result arrives;
            // the video path leaves cropPending as it is.
            pickerState.cropPending = false;
        }
    }

    public final void openImageCrop(BaseActivity requester, PickedMedia selected) {
        // Pick mode 6 only previews the media.
        if (pickerState.pickMode == 6) {
            Intent intent = ImagePreviewActivity.buildIntent(requester, Uri.fromFile(new File(selected.mPath)));
            requester.startActivity(intent);
            return;
        }
        // The crop screen gets the selected media, the state's pass-through params and its crop X
        // and Y; mode 4 also passes zoom and rotation and always sets flipped.
        MediaCropParams cropParams = new MediaCropParams(selected);
        cropParams.passThroughParams = pickerState.passThroughParams;
        cropParams.cropX = pickerState.cropX;
        cropParams.cropY = pickerState.cropY;
        if (pickerState.pickMode == 4) {
            cropParams.zoom = pickerState.zoom;
            cropParams.rotation = pickerState.rotation;
            cropParams.flipped = true;
        }
        Intent intent = ImageCropActivity.buildIntent(cropParams);

        // Only RESULT_OK adds or replaces the returned media; any other result leaves the
        // selection untouched.
        requester.startActivityForCallback(intent, 0xFF, (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                PickedMedia media = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
                addOrReplaceMedia(media);
                int pickMode = pickerState.pickMode;
                // For these four pick modes an accepted crop also posts an ActivityOnlyHolder
                // built from the controller's activity field.
                if (pickMode == 2
                        || pickMode == 3
                        || pickMode == 8
                        || pickMode == 4) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ActivityOnlyHolder(this.activity));
                }
            }
        });
    }

    public final void openVideoCrop(BaseActivity requester, PickedMedia selected) {
        // Pick mode 6 only previews the media.
        if (pickerState.pickMode == 6) {
            Intent intent = VideoPreviewActivity.buildIntent(requester, Uri.fromFile(new File(selected.mPath)));
            requester.startActivity(intent);
            return;
        }
        // Unlike the image path, no zoom, rotation or flip is passed, and nothing is posted on
        // success.
        MediaCropParams cropParams = new MediaCropParams(selected);
        cropParams.passThroughParams = pickerState.passThroughParams;
        cropParams.cropX = pickerState.cropX;
        cropParams.cropY = pickerState.cropY;
        Intent intent = VideoCropActivity.buildIntent(cropParams);

        requester.startActivityForCallback(intent, 0xFF, (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                PickedMedia media = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
                addOrReplaceMedia(media);
            }
        });
    }

    public void removeMedia(PickedMedia target) {
        TalroLiaState state = pickerState;

        // indexOf matches by equals, so a media that is not in the selection is ignored and no
        // listener is called.
        int index = state.selectedMedia.indexOf(target);
        if (index == -1) {
            return;
        }
        state.selectedMedia.remove(index);

        // Listeners first get the removed position, then in a second pass the new count, so every
        // position update comes before any count update.
        for (PickedMediaListener listener : mediaListeners) {
            listener.onMediaRemoved(target, index);
        }
        for (PickedMediaListener listener : mediaListeners) {
            listener.onSelectedCountChanged(state.selectedMedia.size());
        }
    }

    /**
     * Clearing the current album means the next selectAlbum call is not skipped as already
     * current; state listeners are then told to refresh.
     */
    public void releaseState() {
        pickerState.currentAlbum = null;
        for (RefreshListener listener : stateListeners) {
            listener.onRefresh();
        }
    }

    /**
     * Only asks every album listener to reload; the state itself is not changed.
     */
    public void notifyPause() {
        for (AlbumListener listener : pageListeners) {
            listener.onAlbumReload();
        }
    }

    public void addPageListener(AlbumListener listener) {
        pageListeners.add(listener);
    }

    public void addStateListener(RefreshListener listener) {
        stateListeners.add(listener);
    }

    /**
     * With no tabs, or a chosen tab whose name matches none of the three labels, nothing happens.
     * For example, tabs photo and video with video selected open the video album; with none
     * selected the first tab, photo, is used.
     */
    public void onTabSelected() {
        TalroLiaState state = pickerState;
        boolean empty = CollectionUtils.isEmpty(state.tabs);
        TalroLiaTabContainer.Tab defaultTab = null;
        if (!empty) {
            // The first selected tab wins, else the first tab.
            for (TalroLiaTabContainer.Tab itemTab : state.tabs) {
                if (itemTab.selected) {
                    defaultTab = itemTab;
                    break;
                }
            }
            if (defaultTab == null) {
                defaultTab = state.tabs.get(0);
            }
        }
        if (defaultTab != null) {
            if (TextUtils.equals(defaultTab.name, TalroLiaState.VIDEO_LABEL)) {
                selectAlbum(AlbumRepository.getVideoAlbum());
            } else if (TextUtils.equals(defaultTab.name, TalroLiaState.PHOTO_LABEL)) {
                selectAlbum(AlbumRepository.getPhotoAlbum());
            } else if (TextUtils.equals(defaultTab.name, TalroLiaState.GALLERY_LABEL)) {
                releaseState();
            }
        }
    }

    /**
     * A media equal to one already selected replaces it at its index; a new one is appended unless
     * the limit is reached. With maxCount 9 and 9 selected, a tenth only shows the limit toast.
     * With 3 selected, it lands at index 3 and listeners get onMediaAdded with 3, then
     * onSelectedCountChanged with 4.
     */
    public void addOrReplaceMedia(PickedMedia target) {
        TalroLiaState state = pickerState;

        int index = state.selectedMedia.indexOf(target);
        if (index < 0) {
            int size = state.selectedMedia.size();
            if (size >= state.maxCount) {
                ToastUtil.normal(R.string.selected_item_count_limit_to_n, state.maxCount);
                return;
            }
            state.selectedMedia.add(target);

            int newSize = state.selectedMedia.size();
            for (PickedMediaListener listener : mediaListeners) {
                listener.onMediaAdded(target, newSize - 1);
            }
            for (PickedMediaListener listener : mediaListeners) {
                listener.onSelectedCountChanged(newSize);
            }
        } else {
            state.selectedMedia.set(index, target);
            // Replacing keeps the count, so no count change is sent.
            for (PickedMediaListener listener : mediaListeners) {
                listener.onMediaReplaced(target, index);
            }
        }
    }

    public void swapMedia(int fromPos, int toPos) {
        TalroLiaState state = pickerState;

        int size = state.selectedMedia.size();
        // Out-of-range or equal positions are ignored; a swap keeps the count, so only
        // onRangeChanged is sent.
        if (fromPos < 0 || fromPos >= size || toPos < 0 || toPos >= size || fromPos == toPos) {
            return;
        }
        Collections.swap(state.selectedMedia, fromPos, toPos);
        for (PickedMediaListener listener : mediaListeners) {
            listener.onRangeChanged(fromPos, toPos);
        }
    }

    public void clearSelection() {
        TalroLiaState state = pickerState;
        // An already empty selection still sends onClear and a count of 0.
        state.selectedMedia.clear();
        for (PickedMediaListener listener : mediaListeners) {
            listener.onClear();
        }
        for (PickedMediaListener listener : mediaListeners) {
            listener.onSelectedCountChanged(0);
        }
    }

    public void selectAlbum(Album target) {
        TalroLiaState state = pickerState;
        // Without permission the album is only remembered.
        if (!PermissionChecker.hasStoragePermission()) {
            state.selectedAlbum = target;
            return;
        }
        // With permission, any remembered album is dropped; choosing the current album again stops
        // here.
        state.selectedAlbum = null;
        if (Objects.equals(state.currentAlbum, target)) {
            return;
        }

        Album prev = state.currentAlbum;
        // Moving from no album, or to an album of another type, clears the selection only in pick
        // mode 0; other modes keep the selection across types.
        if (prev == null || prev.getType() != target.getType()) {
            if (state.pickMode == 0) {
                clearSelection();
            }
        }

        state.currentAlbum = target;

        for (AlbumListener listener : pageListeners) {
            listener.onAlbumSelected(target);
        }
    }

    /**
     * Only tells every album listener that the album is closed; the state is not touched.
     */
    public void notifyLoadStart() {
        for (AlbumListener listener : pageListeners) {
            listener.onAlbumClosed();
        }
    }
}
