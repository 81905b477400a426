package publish.draft;

import android.text.TextUtils;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.module.impl.publish.passthrough.MoveEffectInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.publish.passthrough.ReeditInfo;
import com.dalrario.kwik.mosaic.MosaicAction;
import com.dalrario.kwik.sticker.text.TextStickerAction;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import com.google.gson.annotations.SerializedName;
import app.feed.model.ProjectMeta;
import app.net.api.JsonUtils;
import app.entity.Playable;
import app.entity.PlayerStateHelper;
import app.activity.pagestats.ErrorReporter;

import java.util.List;

/**
 * State of a publish job: the edited video (file path + passthrough params), the editor
 * project, the music, tags, mosaic / text-sticker actions and the current UI choices.
 *
 * <p>{@link #play()} (from {@link Playable}) parses any leftover
 * {@code mOldVideoContext} JSON into the structured {@code mVideoContext}.
 */
public final class PublishDraft implements Cloneable, Playable {

    @SerializedName("music")
    public Music mMusic;

    @SerializedName("coverProgress")
    public float mCoverProgress;

    @SerializedName("coverProgressChanged")
    public boolean mCoverProgressChanged;

    @SerializedName("tagName")
    public String mTagName;

    @SerializedName("tagDesc")
    public String mTagDesc;

    @SerializedName("draftId")
    public String mDraftId;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("hashTags")
    public List<HashTag> mHashTags;

    /** Whether the work can be re-edited after publishing. */
    @SerializedName("allowReedit")
    public boolean mAllowReedit;

    @SerializedName("isSaveAlbum")
    public boolean mIsSaveAlbum;

    @SerializedName("filePath")
    public String mFilePath;

    @SerializedName("passThroughParams")
    public PassThroughParams mPassThroughParams;

    @SerializedName("textStickerActions")
    public List<TextStickerAction> mTextStickerActions;

    @SerializedName("mosaicActions")
    public List<MosaicAction> mMosaicActions;

    @SerializedName("moveEffectInfo")
    public MoveEffectInfo mMoveEffectInfo;

    /**
     * Stored under "newVideoContext", while the legacy string uses "videoContext", so a single
     * stored draft can carry both keys.
     */
    @SerializedName("newVideoContext")
    public ProjectMeta mVideoContext;

    @SerializedName("videoEditorProject")
    public EditorSdk2.VideoEditorProject mEditorSdkProject;

    /**
     * Legacy field; once {@link Playable#play()} has run, this is set to {@code null}
     * and {@link #mVideoContext} holds the structured data instead.
     */
    @SerializedName("videoContext")
    public String mOldVideoContext;

    @SerializedName("reEditInfo")
    public ReeditInfo mReeditInfo;

    @SerializedName("encodeMediaType")
    public int mEncodeMediaType;

    @SerializedName("uploadType")
    public int mUploadType;

    @SerializedName("clipResult")
    public VideoClipResult mClipResult;

    @Override
    public void play() {
        // A null or empty legacy string skips parsing and leaves mVideoContext untouched.
        if (!TextUtils.isEmpty(mOldVideoContext)) {
            try {
                // If parsing throws, the assignment never happens. mVideoContext keeps its
                // previous value and the error is reported, not thrown.
                mVideoContext = JsonUtils.GSON.fromJson(mOldVideoContext, ProjectMeta.class);
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            } finally {
                // Cleared on success and on failure, so a later play() call does nothing.
                mOldVideoContext = null;
            }
        }
    }

    /**
     * Shallow copy. Nested objects ({@link #mVideoContext}, {@link #mMusic},
     * etc.) are shared with the original.
     */
    @Override
    public PublishDraft clone() {
        try {
            return (PublishDraft) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.reportError(e);
            // Unreachable while the class implements Cloneable. Callers of clone() would otherwise
            // receive null.
            return null;
        }
    }

    /**
     * Hashtag tuple. Equality and hashing use only {@link #mTagName}.
     */
    public static class HashTag {

        @SerializedName("tagName")
        public String mTagName;
        @SerializedName("tagDesc")
        public String mTagDesc;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HashTag)) {
                return false;
            }

            HashTag another = (HashTag) obj;
            // TextUtils.equals treats two null names as equal, so two tags without names compare
            // equal.
            return another == null ? this == another : TextUtils.equals(mTagName, another.mTagName);
        }

        @Override
        public int hashCode() {
            // Hashes only mTagName so equal tags always produce equal hashes.
            return com.google.common.base.Objects.hashCode(mTagName);
        }
    }

    @Override
    public boolean isPlaying() {
        return PlayerStateHelper.isPlayable(this);
    }
}
