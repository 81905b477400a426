/*
 * Gson-mapped record draft holding the video context, per-segment record features, draft id,
 * filter, music info, pass-through params and recorded segments, each under its own JSON key. It
 * implements Playable, but play() only converts the legacy "videoContext" object into the
 * ProjectMeta field, and isPlaying() defers to PlayerStateHelper.
 */
package f.j.d.da.draft;

import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import app.feed.model.ProjectMeta;
import app.activity.pagestats.ErrorReporter;
import app.net.api.JsonUtils;
import app.entity.Playable;
import app.entity.PlayerStateHelper;

import java.util.ArrayList;
import java.util.List;

public final class Draft2 implements Playable {

    /**
     * Legacy payload kept only until play() converts it; it is null once that has run.
     */
    @SerializedName("videoContext")
    public JsonObject mOldVideoContext;

    /**
     * Starts as an empty ProjectMeta, so a draft built by the default constructor always has one
     * even when the JSON lacks this key.
     */
    @SerializedName("newVideoContext")
    public ProjectMeta mVideoContext = new ProjectMeta();

    @SerializedName("recordFeatures")
    public List<RecordFeature> mRecordFeatures = new ArrayList<>();

    @SerializedName("draftId")
    public String mDraftId;

    @SerializedName("filter")
    public Filter mFilter;

    @SerializedName("musicParams")
    public MusicInfo mMusicInfo;

    @SerializedName("passThroughParams")
    public PassThroughParams mPassThroughParams;

    /**
     * Segment list of the recording; presenters read segment start offsets from it.
     */
    @SerializedName("videoProject")
    public final VideoSegments mVideoProject = new VideoSegments();

    @Override
    public boolean isPlaying() {
        return PlayerStateHelper.isPlayable(this);
    }

    @Override
    public void play() {
        // Migrates the legacy "videoContext" payload into the new video context
        if (mOldVideoContext != null) {
            try {
                // The legacy object must hold a "videoContext" member whose value is itself a JSON
                // string, which is parsed a second time. A missing member or a bad string throws,
                // is reported, and leaves mVideoContext unchanged.
                mVideoContext =
                        JsonUtils.GSON.fromJson(mOldVideoContext.get("videoContext").getAsString(),
                                ProjectMeta.class);
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            } finally {
                // Clearing in finally means conversion is tried at most once per object, even when
                // it fails.
                mOldVideoContext = null;
            }
        }
    }
}
