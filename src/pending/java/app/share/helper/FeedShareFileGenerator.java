package app.share.helper;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.util.ShareItem;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.media.WatermarkHelper;
import app.feed.download.FeedCacheDownloader;
import app.feed.user.FeedUtils;
import app.media.url.PlayUrl;
import app.network2.SchedulerPools;
import app.sheet.LoadingDialog;
import app.util.DialogUtils;
import app.util.HandlerUtils;
import download.manager.DownloadTask;
import video.watermark.WatermarkExporter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Prepares one share behind a progress dialog. It shortens the link, gets a local media file, adds
 * a watermark, then reports the final path through the listener.
 */
public final class FeedShareFileGenerator implements ShareStateListener {

    public final BaseActivity context;

    public final Feed feed;

    public final int shareType;

    public final String url;

    /**
     * The default adapter ignores most events; replace it through setListener before start().
     */
    public ShareStateListener listener = new ShareListenerAdapter(this);

    /**
     * Uses the dialog's 0..1000 scale: shortening 0–50, download 50–850, watermark 850–1000.
     */
    public int progress;

    /**
     * Set when the file step begins and cleared on dismiss, so download updates that arrive after
     * dismissal don't touch the dialog.
     */
    public boolean downloading;

    public Disposable disposable;

    public LoadingDialog progressDialog;

    /**
     * Read only by initDialog, so it must be set before start().
     */
    public boolean cancelable;

    public Runnable shortenUrlTimer = new ProgressTicker(this);

    public FeedShareFileGenerator(BaseActivity activity, Feed feed, String url, int shareType) {

        this.context = activity;

        this.feed = feed;

        this.url = url;

        this.shareType = shareType;
    }

    // Accessors used by ProgressTicker.
    public static int getProgress(FeedShareFileGenerator generator) {
        return generator.progress;
    }

    public static int incrementProgress(FeedShareFileGenerator generator) {
        // Post-increment: returns the old value.
        return generator.progress++;
    }

    public static LoadingDialog getProgressDialog(FeedShareFileGenerator generator) {
        return generator.progressDialog;
    }

    public static Runnable getShortenUrlTimer(FeedShareFileGenerator generator) {
        return generator.shortenUrlTimer;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }


    @SuppressLint("CheckResult")
    public void start() {

        this.initDialog();

        // Each stage starts only after the previous one emits, and the short link value itself is
        // discarded. The 300 ms pause runs on the async scheduler, so it doesn't block the main
        // thread. doFinally dismisses the dialog after success, error or disposal, and disposal
        // also triggers onCanceled.
        this.disposable = this.shortenUrl(this.url)

                .flatMap(aVoid -> this.prepareFile())

                .flatMap(this::addWatermark)

                .doOnDispose(this::onCanceled)

                .observeOn(SchedulerPools.ASYNC_SCHEDULER)

                .doOnNext(s -> Thread.sleep(300L))

                .observeOn(SchedulerPools.MAIN_SCHEDULER)

                .doFinally(() -> this.progressDialog.dismiss())

                .subscribe(s -> this.onSharePrepareEnd(true, s), e -> {

                    e.printStackTrace();

                    // Failure passes null. On success the same argument carries the output file
                    // path, not an error.
                    this.onSharePrepareEnd(false, null);

                });
    }

    public final void initDialog() {

        this.progressDialog = ShareDialogFactory.createShareDialog();

        this.progressDialog.setCancelable(this.isCancelable());

        this.progressDialog.setOnCancelListener(dialog -> {
            // Disposes the chain once; clearing the field turns later cancel events into no-ops.
            if (this.disposable != null) {
                Log.d("FeedShareFileGenerator", "cancel by user");
                this.disposable.dispose();
                this.disposable = null;
            }
        });

        this.progressDialog.setOnDismissListener(dialog -> {
            // Any dismissal stops the shorten ticker and blocks further download progress.
            HandlerUtils.removeCallbacks(this.shortenUrlTimer);
            this.downloading = false;
        });

        DialogUtils.showDialog(this.context, this.progressDialog);
    }

    public final Observable<PlayUrl> prepareFile() {

        this.onDownloadStart();

        File localFile = FeedUtils.getLocalFile(this.feed);

        Observable<PlayUrl> fileObservable;

        // A file already on disk is used as is, marked not watermarked, and shown as fully
        // downloaded. Otherwise video shares go through the playback cache and other types
        // download.
        if (localFile.exists()) {

            fileObservable = Observable.just(new PlayUrl(localFile.getAbsolutePath(), false)).doOnNext(playUrl -> {

                this.updateDownloadProgress(1.0F);

            });

        } else if (this.shareType == ShareItem.VIDEO.mValueId) {

            fileObservable = this.loadCachedVideo();

        } else {

            fileObservable = this.encodeFeedMedia();

        }

        // Download end is reported on both outcomes: failure with the error, success with the
        // resolved PlayUrl.
        return fileObservable.doOnError(e -> this.onDownloadEnd(false, e, null))

                .doOnNext(playUrl -> {

                    this.onDownloadEnd(true, null, playUrl);

                });
    }

    public final Observable<PlayUrl> encodeFeedMedia() {

        Observable<DownloadTask> fileDownloadObservable;

        // GIF shares download the image; every other type downloads the video.
        if (this.shareType == ShareItem.GIF.mValueId) {

            fileDownloadObservable = FeedCacheDownloader.downloadImage(this.feed);

        } else {

            fileDownloadObservable = FeedCacheDownloader.downloadVideo(this.feed);

        }

        // Maps downloaded/total into 50–850, e.g. 4 MB of 8 MB gives 50 + 800 × 0.5 = 450. Only a
        // completed task continues past the filter.
        return fileDownloadObservable.observeOn(SchedulerPools.MAIN_SCHEDULER)

                .doOnNext(task -> this.updateDownloadProgress((float) task.getDownloadedSize() / task.getTotalSize()))

                .filter(DownloadTask::isCompleted)

                .map(task -> {

                    // GIF results are flagged as already watermarked, so addWatermark passes their
                    // path through without exporting.
                    boolean isGifShare = this.shareType == ShareItem.GIF.mValueId;

                    PlayUrl playUrl = new PlayUrl("", isGifShare);

                    playUrl.localPath = task.getLocalPath();

                    return playUrl;
                });
    }

    public final Observable<PlayUrl> loadCachedVideo() {

        return FeedVideoLoader.loadFeedVideo(this.feed, null);

    }

    @Override
    public void onStart() {
        Log.d("FeedShareFileGenerator", "onCreateShortenUrlStart");

        HandlerUtils.postDelayed(this.shortenUrlTimer, 30L);

        this.listener.onStart();
    }

    public final Observable<String> shortenUrl(String url) {
        return ShareLinkFetcher.fetchShortLink(url, new ShortenUrlCallback(this));
    }

    @Override
    public void onWatermarkStart() {
        Log.d("FeedShareFileGenerator", "onWatermarkStart");

        this.listener.onWatermarkStart();
    }

    /**
     * Takes the first available source: an input already watermarked, a non-empty watermark file
     * from an earlier export, or a fresh export.
     */
    public final Observable<String> addWatermark(PlayUrl playUrl) {

        this.onWatermarkStart();

        Observable<String> exportObservable = null;

        if (playUrl.withWatermark) {

            exportObservable = Observable.just(playUrl.localPath).doOnNext(path -> {

                this.updateWatermarkProgress(1.0D);

            });
        }

        File localFile = new File(playUrl.localPath);

        File watermarkFile = WatermarkHelper.getWatermarkFile(localFile);

        // A zero-length watermark file counts as absent and is exported again.
        if (exportObservable == null && watermarkFile.exists() && watermarkFile.length() > 0L) {

            exportObservable = Observable.just(watermarkFile.getAbsolutePath()).doOnNext(path -> {

                this.updateWatermarkProgress(1.0D);

            });
        }

        if (exportObservable == null) {

            String label = ResourceUtils.getFormattedString(R.string.watermark_title);

            WatermarkExporter exporter = new WatermarkExporter(localFile, watermarkFile, label, this.feed.mUser, false, 1);

            // Emits only once the exporter reports finished. If the export ends before that,
            // firstOrError fails the chain with NoSuchElementException.
            exportObservable = WatermarkHelper.exportWatermark(this.context, exporter)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .doOnNext(this::updateWatermarkProgress)
                    .filter(progress -> exporter.isFinished())
                    .map(progress -> watermarkFile.getAbsolutePath()).firstOrError().toObservable();
        }

        return exportObservable.doOnError(t -> this.onWatermarkEnd(false, t)).doOnNext(path -> this.onWatermarkEnd(true, null));


    }

    @Override
    public void onDownloadStart() {
        Log.d("FeedShareFileGenerator", "onDownloadStart");

        this.downloading = true;

        this.listener.onDownloadStart();
    }


    public final void updateWatermarkProgress(Double watermarkProgress) {

        // Maps the export fraction into 850–1000, e.g. 0.5 gives 850 + 75 = 925.
        this.progress = (int) (850.0D + 150.0D * watermarkProgress.doubleValue());

        Log.d("FeedShareFileGenerator", "update watermark progress: " + this.progress + ", " + watermarkProgress);

        this.progressDialog.postProgress(this.progress, true);
    }

    public void updateDownloadProgress(float downloadProgress) {

        // Ignored once the dialog has been dismissed.
        if (!this.downloading) {
            return;
        }

        // e.g. 0.25 gives 50 + 200 = 250.
        this.progress = (int) (50 + 800 * downloadProgress);

        Log.d("FeedShareFileGenerator", "update download progress: " + this.progress + ", " + downloadProgress);

        this.progressDialog.postProgress(this.progress, true);
    }

    public void setListener(ShareStateListener listener) {

        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, Throwable t, String shortUrl) {
        Log.d("FeedShareFileGenerator", "onCreateShortenUrlEnd: " + success + ", " + shortUrl);

        // Stops the ticker and jumps the bar to 50 whether or not shortening succeeded.
        HandlerUtils.removeCallbacks(this.shortenUrlTimer);

        this.progressDialog.postProgress(50, true);

        this.listener.onResult(success, t, shortUrl);
    }

    @Override
    public void onDownloadEnd(boolean success, Throwable t, PlayUrl playUrl) {

        if (playUrl != null) {

            Log.d("FeedShareFileGenerator", "onDownloadEnd: " + success + ", " + playUrl.localPath + ", " + playUrl.withWatermark);

        } else {

            Log.d("FeedShareFileGenerator", "onDownloadEnd: " + success);

        }

        this.listener.onDownloadEnd(success, t, playUrl);
    }

    @Override
    public void onWatermarkEnd(boolean success, Throwable t) {

        Log.d("FeedShareFileGenerator", "onWatermarkEnd: " + success);

        this.listener.onWatermarkEnd(success, t);
    }

    @Override
    public void onSharePrepareEnd(boolean success, String errMsg) {

        Log.d("FeedShareFileGenerator", "onSharePrepareEnd: " + success);

        this.listener.onSharePrepareEnd(success, errMsg);
    }

    @Override
    public void onCanceled() {

        Log.d("FeedShareFileGenerator", "onCanceled");

        this.listener.onCanceled();
    }

    public void setCancelable(boolean value) {

        this.cancelable = value;
    }
}
