/*
 * Edit state for one poster, which PosterDraftStorage saves and loads as JSON under the serialized
 * names below. The edit panels also read and change it while the user edits.
 */
package app.poster.edit.params;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import f.j.d.W.f.PosterInfo;

public class PosterEditParams {

    @SerializedName("publishDirName")
    public String mPublishDirName;

    @SerializedName("poster")
    public PosterInfo mPoster;

    @SerializedName("passThroughParams")
    public PassThroughParams mPassThroughParams;

    @SerializedName("musicInfo")
    public MusicInfo mMusicInfo;

    @SerializedName("volumeInfo")
    public VolumeInfo mVolumeInfo;

    @SerializedName("draftId")
    public String mDraftId;

    /**
     * Gson skips transient fields, so editorProject and workDir come back null after loading and
     * must be set again.
     */
    public transient EditorSdk2.VideoEditorProject editorProject;
    public transient String workDir;
}
