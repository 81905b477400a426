/*
 * Caches five export and decode settings objects in static fields and hands out clones of them.
 * Each getter fills its field on first use from AppConfigStore, or from a default-constructed
 * object when the store has none, so a getter never returns null. loadConfigs and reloadConfigs
 * replace the cached values in place. The photo-movie and general encode getters also force the
 * returned copy to a 9:16 frame through fixAspectRatio. getDecoderConfig picks a decoder setup
 * from a test switch, then DecoderConfigManager, then these cached settings, in that order.
 */
package app.export;

import com.dalrario.kwik.model.EncodeConfig;
import com.dalrario.kwik.model.MoveEncodeConfig;
import com.dalrario.kwik.model.MvEncodeConfig;
import com.dalrario.kwik.model.PhotoMovieEncodeConfig;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.bridge.AppConfigStore;
import app.config.test.TestConfig;
import app.feed.model.CvdConfig;
import app.feed.response.EncodeConfigBundle;
import app.player.decoder.DecoderConfigManager;
import app.util.StringUtils2;

public final class EncodeConfigs {

    public static PhotoMovieEncodeConfig photoMovieConfig;
    public static EncodeConfig encodeConfig;
    public static MvEncodeConfig mvConfig;
    public static MoveEncodeConfig moveConfig;
    public static CvdConfig settings;

    /**
     * A null bundle leaves the cache untouched. settings is not part of the bundle, so it keeps
     * whatever getSettings or reloadConfigs last stored.
     */
    public static void loadConfigs(EncodeConfigBundle bundle) {
        if (bundle == null) return;
        photoMovieConfig = bundle.mPhotoMovieEncodeConfig;
        encodeConfig = bundle.mEncodeConfig;
        mvConfig = bundle.mMvEncodeConfig;
        moveConfig = bundle.mMoveEncodeConfig;
    }

    public static PhotoMovieEncodeConfig getPhotoMovieEncodeConfig() {
        if (photoMovieConfig == null) {
            photoMovieConfig = AppConfigStore.getPhotoMovieEncodeConfig();
        }
        if (photoMovieConfig == null) {
            photoMovieConfig = new PhotoMovieEncodeConfig();
        }
        // The clone is what gets resized, so the cached object keeps its stored height and callers
        // may change the copy freely.
        return fixAspectRatio(photoMovieConfig.clone());
    }

    public static EncodeConfig getEncodeConfig() {
        if (encodeConfig == null) {
            encodeConfig = AppConfigStore.getEncodeConfig();
        }
        if (encodeConfig == null) {
            encodeConfig = new EncodeConfig();
        }
        return fixAspectRatio(encodeConfig.clone());
    }

    public static MvEncodeConfig getMvEncodeConfig() {
        if (mvConfig == null) {
            mvConfig = AppConfigStore.getMvEncodeConfig();
        }
        if (mvConfig == null) {
            mvConfig = new MvEncodeConfig();
        }
        // Unlike the photo-movie and general encode getters, this one returns the copy without the
        // 9:16 height fix.
        return mvConfig.clone();
    }

    public static MoveEncodeConfig getMoveEncodeConfig() {
        if (moveConfig == null) {
            moveConfig = AppConfigStore.getMoveEncodeConfig();
        }
        if (moveConfig == null) {
            moveConfig = new MoveEncodeConfig();
        }
        return moveConfig.clone();
    }

    public static CvdConfig getSettings() {
        if (settings == null) {
            settings = AppConfigStore.getEditorSdkDecodeConfig();
        }
        if (settings == null) {
            settings = new CvdConfig();
        }
        return settings.clone();
    }

    /**
     * A null store value is written as null too, and the next getter call then falls back to a new
     * default object.
     */
    public static void reloadConfigs() {
        photoMovieConfig = AppConfigStore.getPhotoMovieEncodeConfig();
        encodeConfig = AppConfigStore.getEncodeConfig();
        mvConfig = AppConfigStore.getMvEncodeConfig();
        moveConfig = AppConfigStore.getMoveEncodeConfig();
        settings = AppConfigStore.getEditorSdkDecodeConfig();
    }

    public static EditorSdk2.AndroidDecoderConfig getDecoderConfig() {
        if (TestConfig.isForceSoftEncode()) {
            return new EditorSdk2.AndroidDecoderConfig();
        }

        EditorSdk2.AndroidDecoderConfig config = DecoderConfigManager.getInstance().getDecoderConfig();
        if (config != null) {
            return config;
        }

        // Fallback: create from settings
        EditorSdk2.AndroidDecoderConfig decoderConfig = new EditorSdk2.AndroidDecoderConfig();
        // Each of these three lines calls getSettings again and so reads a separate clone of the
        // cached settings, with "sw" or "false" as the second choice.
        decoderConfig.tvdType = StringUtils2.firstNonEmpty(getSettings().mTvdType, "sw");
        decoderConfig.cvdType = StringUtils2.firstNonEmpty(getSettings().mCvdType, "sw");
        decoderConfig.cvdCacheOn = StringUtils2.firstNonEmpty(getSettings().mCvdCacheOn, "false");
        return decoderConfig;
    }

    /**
     * Changes the given object in place and returns it: width is kept and height becomes width
     * divided by 9/16. For 720x720 the ratio 1.0 differs from 0.5625, so height becomes (int)(720
     * / 0.5625) = 1280, while 720x1280 gives exactly 0.5625 and is left alone. The test is exact
     * float equality, so a ratio only slightly off 9/16 is still rewritten.
     */
    public static <T extends EncodeConfig> T fixAspectRatio(T config) {
        float aspectRatio = (float) config.mWidth / (float) config.mHeight;
        float targetRatio = 9.0F / 16.0F;
        if (aspectRatio != targetRatio) {
            config.mHeight = (int) ((float) config.mWidth / targetRatio);
        }
        return config;
    }
}
