/*
 * Shows the cover of the latest draft as a square image. onBind makes the image view square, using
 * the value from getExtra(100) as its side. loadCover then finds the cover file on the async
 * scheduler and evicts any cached copy of it. Back on the main thread, it loads the file at that
 * same size. If either step fails, the stack trace is printed and the view keeps whatever it
 * showed before.
 */
package app.profile.draft;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.ViewGroup;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.profile.R;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.draft.store.DraftManager;
import app.draft.store.DraftPaths;
import app.network2.SchedulerPools;

import io.reactivex.Observable;

import java.io.File;

public class DraftCoverPresenter extends BaseViewHolder<Boolean> {

    public KwaiImageView coverView;

    @Override
    public void onInit() {
        super.onInit();
        this.coverView = (KwaiImageView) findViewById(R.id.iv_post_cover);
    }

    public File createCoverFile() {
        // Called through fromCallable on the async scheduler. The path comes from whichever draft
        // DraftManager reports as latest at the moment of the call.
        File coverFile = DraftPaths.coverFile(DraftManager.loadLatestDraft().mId);

        // Drop the cached image so the current cover is shown.
        Fresco.getImagePipeline().evictFromCache(Uri.fromFile(coverFile));

        return coverFile;
    }

    @SuppressLint("CheckResult")
    public final void loadCover() {
        Observable.fromCallable(this::createCoverFile)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(it -> {
                    // Uses the same getExtra(100) value as onBind, so the requested decode size
                    // matches the square the view was given.
                    int photoSize = (int) getExtra(100);
                    coverView.loadUri(Uri.fromFile(it), photoSize, photoSize, null);
                }, Throwable::printStackTrace);
    }

    @Override
    public void onBind(Boolean mediaTab, PresenterViewHolder.HolderState state) {
        super.onBind(mediaTab, state);

        ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();

        // The width copies the height, which keeps the cover square. The params are set back on
        // the view before loadCover starts.
        coverParams.height = (int) getExtra(100);
        coverParams.width = coverParams.height;
        coverView.setLayoutParams(coverParams);

        loadCover();
    }
}
