package app.ringtone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.RateUrlItem;
import com.dalrario.kwik.model.UgcMusic;
import com.dalrario.kwik.model.UgcSound;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.common.PermissionChecker;
import app.feed.user.FeedUtils;
import app.bridge.StorageDirs;
import netinfo.NetworkUtils2;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import download.manager.DownloadTask;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * Shared helpers for both ringtone managers. They check access to system settings and the network,
 * turn a sound's title into an MP3 path in the music directory, and build the UgcMusic that
 * MusicClipManager uses to cut a sound from a feed's video. getRingtonePath and
 * buildDownloadRequest use the same directory and file-name cleanup, so a downloaded file lands
 * where the fileExists checks look.
 */
public final class RingtoneUtils {

    /**
     * On API 23 and later, writing system settings is a special access checked with
     * Settings.System.canWrite; earlier versions use the ordinary WRITE_SETTINGS permission check.
     */
    public static boolean isSupport(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        } else {
            return PermissionChecker.hasPermission(context, Manifest.permission.WRITE_SETTINGS);
        }
    }

    /**
     * Emits false when there is no current activity. On API 23 and later without access, it opens
     * the system settings screen for this package and emits the result when the callback for
     * request code 100 arrives; that emitter is never completed.
     */
    public static Observable<Boolean> requestWritePermissionWrap() {
        final BaseActivity activity = AppContext.getCurrentActivity();
        if (activity == null) {
            return Observable.just(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Observable.create(emitter -> {
                if (!Settings.System.canWrite(activity)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForCallback(intent, 100, (requestCode, resultCode, data) -> {
                        if (requestCode == 100) {
                            if (Settings.System.canWrite(activity)) {
                                emitter.onNext(true);
                                Log.i("RingtoneUtils", "onActivityCallback-permission-success: ");
                            } else {
                                Log.i("RingtoneUtils", "onActivityCallback-permission-fail: ");
                                emitter.onNext(false);
                            }
                        }
                    });
                } else {
                    emitter.onNext(true);
                    Log.i("RingtoneUtils", "-permission-success-- ");
                }
            });
        } else {
            return PermissionChecker.requestPermission(activity, Manifest.permission.WRITE_SETTINGS)
                    .map(permission -> permission.granted);
        }
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Shows the network error toast when offline, so callers only need to report failure.
     */
    public static boolean isNetworkAvailable() {
        if (NetworkUtils2.isNetworkConnected()) {
            return true;
        }
        ToastUtil.error(R.string.network_failed_tip);
        return false;
    }

    /**
     * The name "dj's sound42" gives "<music dir>/dj's sound42.mp3", and "a/b" gives "<music
     * dir>/a_b.mp3". A null name becomes "null.mp3" through string concatenation.
     */
    public static String getRingtonePath(String name) {
        return getRingtoneDir() + File.separator + toFileName(name) + ".mp3";
    }

    public static DownloadTask.Builder buildDownloadRequest(final String url, String name) {
        final DownloadTask.Builder builder = new DownloadTask.Builder(url);
        builder.setDirectory(getRingtoneDir());
        builder.setFileName(toFileName(name) + ".mp3");
        return builder;
    }

    /**
     * Replaces '/', '\\' and the NUL character with '_' so the title stays a single path
     * component. Null stays null.
     */
    private static String toFileName(String name) {
        return name == null ? null : name.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    public static String getRingtoneDir() {
        return StorageDirs.getMusicDir().getAbsolutePath();
    }

    /**
     * Requires a non-null feed.mPhoto, and returns null when the feed has no UGC sound.
     */
    public static CDNUrl[] getUgcSoundCoverUrls(Feed feed) {
        return feed.mPhoto.mUgcSound != null ? feed.mPhoto.mUgcSound.mCoverCdnUrls : null;
    }

    public static String getSoundTitle(UgcSound ugcSound) {
        return ugcSound != null ? ugcSound.mAuthorName + "'s sound" : "";
    }

    /**
     * Joins the author name, "'s sound" and the id with no separator, so author "dj" with id "42"
     * gives "dj's sound42". A null sound gives "". Both managers name files with this, so each
     * sound id gets its own file.
     */
    public static String getSoundTitleWithId(UgcSound ugcSound) {
        return ugcSound != null ? ugcSound.mAuthorName + "'s sound" + ugcSound.mId : "";
    }

    /**
     * Prefers the first UGC sound cover URL. Otherwise it uses the music's avatar URL, with null
     * turned into "", and it returns "" when there is no music.
     */
    public static String getUgcMusicCoverUrl(Feed feed) {
        String ugcMusicUrl;
        if (FeedUtils.hasUgcSound(feed) && !CollectionUtils.isArrayEmpty((Object) getUgcSoundCoverUrls(feed))) {
            ugcMusicUrl = getUgcSoundCoverUrls(feed)[0].mUrl;
        } else {
            Music music = feed.mPhoto.mMusic;
            ugcMusicUrl = music != null ? StringUtils2.emptyIfNull((CharSequence) music.mAvatarUrl) : "";
        }
        return ugcMusicUrl;
    }

    /**
     * Returns null without a photo or UGC sound. The video needs at least one rate item. That
     * item's first CDN URL becomes the photo URL, or "" if it has none, and a cached video file
     * sets mIsLocalVideo and supplies its absolute path.
     */
    public static UgcMusic buildUgcMusic(final Feed feed) {
        if (feed == null || feed.mPhoto == null || feed.mPhoto.mUgcSound == null) {
            return null;
        }
        File cache = FeedUtils.getCachedVideoFile(feed);
        List<RateUrlItem> rateUrlItems = FeedUtils.getVideoRateItems(feed);
        List<CDNUrl> drmUrls = rateUrlItems.get(0).mUrls;
        String photoUrl = CollectionUtils.isEmpty(drmUrls) ? "" : drmUrls.get(0).mUrl;

        UgcMusic ugcMusic = new UgcMusic();
        UgcSound sound = feed.mPhoto.mUgcSound;

        ugcMusic.mSoundPhotoId = sound.mId;
        ugcMusic.mSoundAuthorName = sound.mAuthorName;

        ugcMusic.mIsLocalVideo = cache != null;
        ugcMusic.mPhotoUrl = photoUrl;
        ugcMusic.mLocalVideoPath = cache != null ? cache.getAbsolutePath() : "";
        ugcMusic.mUgcMusicCover = getUgcMusicCoverUrl(feed);

        return ugcMusic;
    }
}
