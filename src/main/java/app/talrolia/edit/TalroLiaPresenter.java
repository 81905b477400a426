/*
 * Central picker presenter. It owns the gallery, image and video list fragments, each found by tag
 * in the fragment manager or newly created, and swaps them into the shared fragment_container.
 * Picks from any of them become PickedMedia with crop info computed on a background scheduler. The
 * controller then either adds each one to the selection or receives it through onMediaClicked,
 * depending on pickMode, and some video picks open the editor instead. Lifecycle and visibility
 * changes pass through scheduleReload and resumeFromPause, which share pauseTimer, the delayed
 * reloadTask and the state's firstTimeFlag. bind must run first, since most methods read the
 * presenter field.
 */
package app.talrolia.edit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.graphics.RectF;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Album;
import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.feed.report.Stopwatch;
import app.talrolia.EventAwareMediaFragment;
import app.talrolia.GridMediaFragment;
import app.talrolia.ImagePickFragment;
import app.talrolia.TalroLiaFragment2;
import app.talrolia.state.PickerController;
import app.model.feed.GalleryItem;
import app.ui.callback.AlbumActions;
import app.ui.callback.AlbumListener;
import app.ui.callback.ItemListener;
import app.ui.callback.MediaListener;
import app.ui.callback.MediaSelectListener;
import app.ui.callback.RefreshListener;
import app.ui.holder.ActivityOnlyHolder;
import app.common.CropInfoFactory;
import app.bridge.StorageDirs;
import app.image.datasource.ImageLoader;
import app.util.CancelToken;
import app.util.CryptoUtils;
import app.util.HandlerUtils;
import app.util.file.FileNames;
import app.proxy.ProxyRegistry;
import app.network2.SchedulerPools;
import app.activity.pagestats.ErrorReporter;
import app.activity.BaseActivity;
import app.presenter.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import pick.model.TalroLiaState;

import java.io.File;

public class TalroLiaPresenter extends BasePresenter<TalroLiaState, PickerController>
        implements MediaListener, MediaSelectListener, AlbumListener, RefreshListener, ItemListener {

    /**
     * Stopped whenever the picker pauses or is hidden, and started again whenever it resumes.
     */
    public Stopwatch pauseTimer = new Stopwatch();
    public EventAwareMediaFragment galleryPick;
    /**
     * Holds the in-flight editor-intent request from buildVideoEdit so the loading dialog's cancel
     * can dispose it.
     */
    public Disposable cropSubscription;

    public ImagePickFragment imagePick;
    public TalroLiaFragment2 videoPick;
    public PickerController presenter;

    /**
     * Each of the three getters checks the cached field, then the tagged fragment in the manager,
     * then creates one. The listener is added on every call, so restored fragments also report
     * here.
     */
    public EventAwareMediaFragment getGalleryPick() {
        if (galleryPick == null) {
            galleryPick = (EventAwareMediaFragment) presenter.fragmentManager.findFragmentByTag("gallery_pick");
        }

        if (galleryPick == null) {
            galleryPick = new EventAwareMediaFragment();
        }

        galleryPick.addMediaListener(this);

        return galleryPick;
    }

    public ImagePickFragment getImagePick() {
        if (imagePick == null) {
            imagePick = (ImagePickFragment) presenter.fragmentManager.findFragmentByTag("image_pick");
        }

        if (imagePick == null) {
            imagePick = new ImagePickFragment();
        }

        imagePick.addMediaListener(this);
        // Re-applied on each lookup from the controller's state: multi-select is on only for
        // pickMode 4.
        imagePick.setMultiSelect(presenter.pickerState.pickMode == 4);

        return imagePick;
    }

    public TalroLiaFragment2 getVideoPick() {
        if (videoPick == null) {
            videoPick = (TalroLiaFragment2) presenter.fragmentManager.findFragmentByTag("video_pick");
        }

        if (videoPick == null) {
            videoPick = new TalroLiaFragment2();
        }

        videoPick.addSelectionListener(this);
        return videoPick;
    }

    /**
     * Clears both grids. It is posted one second after a pause or hide, and cancelled if the
     * picker resumes within that second.
     */
    public Runnable reloadTask = () -> {
        getImagePick().clearItems();
        getVideoPick().clearItems();
    };

    public void scheduleReload() {
        pauseTimer.stop();
        TalroLiaState state = getModel();
        // A false firstTimeFlag skips one cycle: no clear is posted here, and the next
        // resumeFromPause only sets the flag back to true without refreshing. A null state still
        // posts the clear.
        if (state != null && !state.firstTimeFlag) {
            return;
        }
        HandlerUtils.postDelayed(reloadTask, 1000);
    }

    /**
     * Needs a bound model, because state is used without a null check. Removing the pending clear
     * first means a pause shorter than one second keeps the grids' items.
     */
    public void resumeFromPause() {
        TalroLiaState state = getModel();
        pauseTimer.start();

        HandlerUtils.removeCallbacks(reloadTask);

        if (!state.firstTimeFlag ) {
            state.firstTimeFlag = true;
            return;
        }

        // A pending selectedAlbum takes priority: it is reloaded through the controller and
        // neither grid is refreshed here.
        if (selectIfAny(state)) {
            return;
        }

        TalroLiaFragment2 video = getVideoPick();
        ImagePickFragment image = getImagePick();

        // Only one grid is refreshed: the video grid if attached, otherwise the image grid. With
        // neither attached, nothing reloads.
        if (video.isAdded()) {
            video.refresh();
        } else if (image.isAdded()) {
            image.refresh();
        }
    }

    /**
     * Returns true whenever a selectedAlbum exists, so that album is re-selected on every resume
     * after currentAlbum is cleared.
     */
    private boolean selectIfAny(TalroLiaState state) {
        if (state.selectedAlbum != null) {
            state.currentAlbum = null;
            presenter.selectAlbum(state.selectedAlbum);
            return true;
        }
        return false;
    }

    @Override
    public void onMediaSelected(Media media) {
        TalroLiaState state = getModel();
        // Every pick builds a fresh PickedMedia from the state's cropX and marks it as picked.
        PickedMedia resultItem = new PickedMedia(media, state.cropX);
        resultItem.mIsPicked = true;
        // pickMode 6 skips the crop calculation and uses the full unit frame, 0,0 to 1,1, so the
        // item is added synchronously.
        if (state.pickMode == 6) {
            resultItem.mCropInfo = new RectF(0, 0, 1, 1);
            presenter.addOrReplaceMedia(resultItem);
            return;
        }

        // Crop info is computed on the async scheduler behind a loading indicator and applied on
        // the main scheduler. Errors go only to ErrorReporter, so a failed crop adds nothing.
        Observable.fromCallable(() -> CropInfoFactory.createCropInfo(resultItem))
                .compose(new RxLoadingTransformer<>())
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(info -> {
                    resultItem.mCropInfo = info;
                    // pickMode 4 sends the item to onMediaClicked instead of adding it. After
                    // adding, modes 2, 8 and 3 also post an ActivityOnlyHolder on the EventBus.
                    if (state.pickMode == 4) {
                        presenter.onMediaClicked(resultItem);
                    } else {
                        presenter.addOrReplaceMedia(resultItem);
                        if (state.pickMode == 2
                                || state.pickMode == 8
                                || state.pickMode == 3) {
                            EventBus.getDefault().post(new ActivityOnlyHolder(presenter.activity));
                        }
                    }
                }, ErrorReporter::reportError);
    }

    /**
     * Works like onMediaSelected but without the mode checks or the picked flag: once crop info is
     * ready, the item goes to onMediaClicked. Both onMediaDeselected and onMediaToggled end here.
     */
    public final void cropAndPublish(Media media) {
        TalroLiaState state = getModel();
        PickedMedia resultItem = new PickedMedia(media, state.cropX);
        Observable.fromCallable(() -> CropInfoFactory.createCropInfo(resultItem))
                .compose(new RxLoadingTransformer<>())
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(info -> {
                    resultItem.mCropInfo = info;
                    presenter.onMediaClicked(resultItem);
                }, ErrorReporter::reportError);
    }

    @Override
    public void onMediaDeselected(Media media) {
        cropAndPublish(media);
    }

    /**
     * Clears both grids, then replaces the container with the gallery fragment, which carries a
     * copy of the picker fragment's arguments. commitNow makes the swap synchronous, so the
     * gallery is attached when this returns.
     */
    @Override
    public void onRefresh() {
        getImagePick().clearItems();
        getVideoPick().clearItems();

        Fragment gallery = getGalleryPick();
        Bundle args = new Bundle();
        args.putAll(presenter.fragment.getArguments());
        gallery.setArguments(args);

        FragmentTransaction transaction = presenter.fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, gallery, "gallery_pick");
        transaction.commitNow();

    }

    @Override
    public void bind(TalroLiaState pickerState, PickerController presenter) {
        super.bind(pickerState, presenter);
        presenter.addPageListener(this);
        presenter.addStateListener(this);
        presenter.activity.registerActivityCallbacks(new ActivityLifecycleListener(this));
        presenter.fragment.addVisibilityListener(this::onVisibilityChanged);

        // The callbacks registered above read this field, so they rely on it being set before any
        // of them fires.
        this.presenter = presenter;
    }

    @Override
    public void onMediaToggled(Media media) {
       cropAndPublish(media);
    }

    @Override
    public void onMediaCleared(Media media) {
        // Media with mDuration below 1000, for example 800, is rejected with a toast before any
        // mode handling.
        if (media.mDuration < 1000) {
            ToastUtil.normal(R.string.video_min_duration_tip);
            return;
        }

        TalroLiaState state = getModel();

        // Mode 6 adds the full frame synchronously, and mode 1 adds the item after an async crop
        // calculation. Every other mode opens the video editor on the file path instead of
        // selecting the item.
        if (state.pickMode == 6) {
            PickedMedia resultItem = new PickedMedia(media, state.cropX);
            resultItem.mCropInfo = new RectF(0, 0, 1, 1);
            presenter.addOrReplaceMedia(resultItem);
        } else if (state.pickMode == 1) {
            final PickedMedia resultItem = new PickedMedia(media, state.cropX);
            Observable.fromCallable(() -> CropInfoFactory.createCropInfo(resultItem))
                    .compose(new RxLoadingTransformer<>())
                    .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(info -> {
                        resultItem.mCropInfo = info;
                        presenter.addOrReplaceMedia(resultItem);

                    }, ErrorReporter::reportError);
        } else {
            buildVideoEdit(media.mPath);
        }
    }

    /**
     * Judges visibility from the fragment itself: resumed and not hidden resumes the grids, and
     * anything else schedules the delayed clear.
     */
    public void onVisibilityChanged(boolean preVisible) {
        Fragment fragment = presenter.fragment;
        if (fragment.isResumed() && !fragment.isHidden()) {
            resumeFromPause();
        } else {
            scheduleReload();
        }
    }

    /**
     * Caches the item's cover to a file unless that file already exists, wraps it as Media and
     * computes crop info, all on the async scheduler. fromCallable is cold, so nothing runs until
     * a caller subscribes.
     */
    public final Observable<PickedMedia> loadCachedMedia(GalleryItem item) {
        return Observable.fromCallable(() -> {
            File file = cachedFileFor(item);

            if (!file.exists()) {
                ImageLoader.cacheToFile(item.mCover, file.getAbsolutePath(), null, null);
            }

            Media media = new Media(file.getAbsolutePath(), 0, file.lastModified(), 0);
            PickedMedia resultItem = new PickedMedia(media, getModel().cropX);
            resultItem.mCropInfo = CropInfoFactory.createCropInfo(resultItem);

            return resultItem;
        })
                .compose(new RxLoadingTransformer<>())
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    /**
     * Requests an editor intent for the video path behind a cancellable loading dialog; cancelling
     * both signals the token and disposes the request. If the editor returns RESULT_OK, its data
     * becomes this activity's result and the activity finishes. Any other result leaves the picker
     * open.
     */
    public final void buildVideoEdit(String path) {
        final BaseActivity basePage = presenter.activity;
        final CancelToken token = new CancelToken();
        RxLoadingTransformer.LoadingConfig loadingConfig = new RxLoadingTransformer.LoadingConfig();
        loadingConfig.setCancelListener(dialog -> {
            token.cancel();
            if (cropSubscription != null && !cropSubscription.isDisposed()) {
                cropSubscription.dispose();
                cropSubscription = null;
            }
        });

        TalroLiaState state = getModel();
        PassThroughParams params = state.passThroughParams;
        // These writes change the shared passThroughParams in the state, so the video type, and
        // "import" in place of an empty source, stay for later uses.
        params.mMediaType = "video";
        if (TextUtils.isEmpty(params.mPublishSource)) {
            state.passThroughParams.mPublishSource = "import";
        }

        cropSubscription = ProxyRegistry.get(EditModuleBridge.class).buildVideoEditIntentObservable(
                basePage,
                path,
                state.passThroughParams,
                token)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .compose(new RxLoadingTransformer<>(loadingConfig))
                .subscribe(intent -> {
                    basePage.startActivityForCallback(intent, 35, (requestCode, resultCode, data) -> {
                        if (resultCode == Activity.RESULT_OK) {
                            basePage.setResult(Activity.RESULT_OK, data);
                            basePage.finish();
                        }
                    });
                    cropSubscription = null;
                }, ErrorReporter::reportError);
    }

    @Override
    public void onAlbumSelected(Album album) {
        GridMediaFragment target = getImagePick();
        GridMediaFragment active = getVideoPick();

        // For a video album, the image grid is cleared and the video grid is shown under
        // "video_pick"; any other album swaps the roles. For example, a photo album clears the
        // video grid and shows "image_pick".
        GridMediaFragment find = album.isVideoAlbum() ? target : active;
        GridMediaFragment fragment = album.isVideoAlbum() ? active : target;
        String key = album.isVideoAlbum() ? "video_pick" : "image_pick";

        find.clearItems();

        Bundle args = new Bundle();
        args.putAll(presenter.fragment.getArguments());
        args.putString("key_path", album.getPath());
        fragment.setArguments(args);

        // An attached grid just refreshes with the new arguments, including the album path under
        // "key_path"; otherwise it is swapped in synchronously.
        if (fragment.isAdded()) {
            fragment.refresh();
        } else {
            FragmentTransaction transaction = presenter.fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment, key);
            transaction.commitNow();
        }
    }

    public static File cachedFileFor(GalleryItem item) {
        // The name is md5String of the cover string, a dot and that string's extension, so equal
        // covers share one cached file.
        String fileName = CryptoUtils.md5String(item.mCover) + "." + FileNames.getExtension(item.mCover);
        return new File(StorageDirs.getGalleryDir(), fileName);
    }

    @Override
    public void onItemRemoved(GalleryItem item) {
        // Adds the cached copy to the selection as picked; with pickMode 2, an ActivityOnlyHolder
        // event follows.
        loadCachedMedia(item)
                .subscribe(resultItem -> {
                    resultItem.mIsPicked = true;
                    presenter.addOrReplaceMedia(resultItem);
                    if (getModel().pickMode == 2) {
                        EventBus.getDefault().post(new ActivityOnlyHolder(presenter.activity));
                    }
                }, ErrorReporter::reportError);

    }

    @Override
    public void onItemSelected(GalleryItem item) {
        // Hands the cached copy to onMediaClicked without setting the picked flag.
        loadCachedMedia(item)
                .subscribe(resultItem -> presenter.onMediaClicked(resultItem), ErrorReporter::reportError);
    }

    @Override
    public void onAlbumClosed() {
        AlbumActions.attach(this);
    }

    @Override
    public void onAlbumReload() {
        AlbumActions.detach(this);
    }
}
