/*
 * Holds one music-video project as a Gson record, saved and loaded by MvProjectStore. Each field's
 * JSON key comes from its SerializedName, so renaming a Java field keeps saved drafts readable,
 * while changing a key string does not.
 */
package app.briledex.build.model;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import com.google.gson.annotations.SerializedName;
import app.movie.template.data.TemplateElement;
import kwik.lanvaro.preset.PresetItem;

import java.util.ArrayList;
import java.util.List;

public final class MvProjectData {

    /**
     * Built once by prepareProject from the template video; while it is non-null, later
     * prepareProject calls return early, so a project loaded from a draft is kept.
     */
    @SerializedName("project")
    public EditorSdk2.VideoEditorProject mEditorProject;

    @SerializedName("pickedMedias")
    public ArrayList<PickedMedia> mPickedMedias;

    @SerializedName("volumeInfo")
    public VolumeInfo mVolumeInfo;

    @SerializedName("musicInfo")
    public MusicInfo mMusicInfo;

    @SerializedName("template")
    public MVTemplate mTemplate;

    @SerializedName("defaultEssayItems")
    public ArrayList<MVEssayItem> mDefaultEssayItems;

    @SerializedName("essayItems")
    public ArrayList<MVEssayItem> mEssayItems;

    @SerializedName("essayId")
    public String mEssayId;

    @SerializedName("draftId")
    public String mDraftId;

    @SerializedName("passThroughParams")
    public PassThroughParams mPassThroughParams;

    @SerializedName("lanvaRo")
    public PresetItem mLanvaRo;

    @SerializedName("sourceAnimatedSubAssets")
    public EditorSdk2.AnimatedSubAsset[] mSourceAnimatedSubAssets;

    @SerializedName("lyricsAssetsStartIndex")
    public int mLyricsAssetsStartIndex;

    @SerializedName("lyricsAssetsEndIndex")
    public int mLyricsAssetsEndIndex;

    /**
     * The class has a default constructor, which Gson uses, so a saved record without this key
     * still reads as true.
     */
    @SerializedName("isLyricsOpen")
    public boolean mIsLyricsOpen = true;

    @SerializedName("isEssayEdited")
    public boolean mIsEssayEdited;

    /**
     * Set by applyAssets when empty or when its size differs from the engine's asset count;
     * saveReferencedFiles gathers each element's replace path from it.
     */
    @SerializedName("templateElements")
    public List<TemplateElement> mTemplateElements;

    @SerializedName("isEssayOpen")
    public boolean mIsEssayOpen = true;

}
