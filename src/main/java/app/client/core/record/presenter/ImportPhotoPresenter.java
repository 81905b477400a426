/*
 * Record-screen panel showing a thumbnail button that opens the media import screen. On bind it
 * registers listeners, styles the button and shows or hides it by recording state. It then loads a
 * cover in two stages: first the path cached in RecordPrefs, then, asynchronously, the first entry
 * from MediaConverter.listMedia, which replaces the cache. PhotoLoadCallback clears the cached
 * path if loading it fails. A tap launches the import intent with request code 5, and
 * ImportPhotoResultHandler handles the result.
 */
package app.client.core.record.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;
import com.dalrario.kwik.record.R;

import app.proxy.ProxyRegistry;
import app.bridge.RecordPrefs;
import app.activity.pagestats.ErrorReporter;
import camera.stats.CameraReporter;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import app.ui.drawable.DrawableFactory;
import app.common.MediaConverter;
import app.common.ResourceUtils;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.TouchFeedback;
import app.util.ViewUtils;

import java.io.File;

public final class ImportPhotoPresenter extends RecordPanelBase {
    /**
     * Pixel values are computed once, when the class is initialized, from 2dp using the density at
     * that time.
     */
    public static final int BORDER_WIDTH = DensityUtils.dpToPx(2f);

    public static final int SHADOW_WIDTH = DensityUtils.dpToPx(2f);

    public ViewGroup photoLayout;

    public KwaiImageView photoImageView;

    public TextView photoTextView;

    @Override
    public void bindViews() {
        super.bindViews();

        photoImageView = (KwaiImageView) findView(R.id.import_photo_image_view);
        photoTextView = (TextView) findView(R.id.import_photo_text_view);
        photoLayout = (ViewGroup) findView(R.id.import_photo_layout);
    }

    /**
     * While recording, the button is disabled and made invisible; otherwise it is enabled and
     * visible. Returning early once the panel is destroyed keeps the views from being touched
     * after teardown.
     */
    public void updateEnabledState() {
        if (isDestroyed()) {
            return;
        }

        if (recordDelegate.isRecording()) {
            photoLayout.setEnabled(false);
            ViewUtils.setVisibility(photoLayout, View.INVISIBLE, true);
        } else {
            photoLayout.setEnabled(true);
            ViewUtils.setVisibility(photoLayout, View.VISIBLE, true);
        }
    }

    @SuppressLint("CheckResult")
    public final void loadPhoto() {
        photoImageView.setForegroundDrawable(DrawableFactory.createStrokedRectFromRes(R.color.color_ffffff, BORDER_WIDTH, SHADOW_WIDTH));
        photoImageView.setPlaceHolderImage(R.drawable.ic_shoot_import_default);
        // A cached cover path is shown at once at 192dp square; an empty or null path skips this
        // step and leaves the placeholder.
        if (!TextUtils.isEmpty(RecordPrefs.getLastImportVideoCoverPath())) {
            int size = DensityUtils.dpToPx(192f);
            photoImageView.loadFileWithListener(new File(RecordPrefs.getLastImportVideoCoverPath()),
                    size, size, new PhotoLoadCallback(this));
        }

        // Listing runs on the async scheduler and the result is applied on the main scheduler
        // because it updates a view; errors go to ErrorReporter. A null or empty list leaves
        // whatever cover is already shown.
        MediaConverter.listMedia(null, null).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(videos -> {
                    if (!CollectionUtils.isEmpty(videos)) {
                        // Only the first listed item is used; its path becomes the cached cover
                        // for the next loadPhoto call.
                        String recentCoverPath = videos.get(0).mPath;
                        RecordPrefs.setLastImportVideoCoverPath(recentCoverPath);
                        photoImageView.loadFile(new File(recentCoverPath), DensityUtils.dpToPx(192f), DensityUtils.dpToPx(192f));
                    }
                }, ErrorReporter::reportError);
    }

    @Override
    public void onBind(Draft2 project, RecordContext segments) {
        super.onBind(project, segments);

        // Made visible first; updateEnabledState below may turn it invisible again if recording is
        // already under way.
        photoLayout.setVisibility(View.VISIBLE);

        addFragmentCallback(new StoragePermissionWatcher(this));
        recordDelegate.addRecordListener(new RecordStateListener2(this, this));

        eventBus.register(new PreviewEventHandler(this));

        // Request code 5 ties the launched activity's result to ImportPhotoResultHandler; the
        // slide-up and scale-down transition is applied right after starting it, and the tap is
        // reported.
        photoLayout.setOnClickListener(v -> {
            TalroLiaIntentParams params = new TalroLiaIntentParams();
            Intent intent = ProxyRegistry.get(TalroLiaModuleBridge.class).buildTalroLiaIntent(params);
            activity.startActivityForCallback(intent, 5, new ImportPhotoResultHandler(this));
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
            CameraReporter.reportImport();
        });

        TouchFeedback.setPressScale(photoLayout);
        photoTextView.setShadowLayer(DensityUtils.dpToPx(1), 0,
                DensityUtils.dpToPx(1), ResourceUtils.getColorValue(R.color.color_000000_alpha_24));
        // Recording state is applied before the cover loads, and both run only after the listeners
        // and styling are set.
        updateEnabledState();
        loadPhoto();
    }
}
