package app.briledex.build.model;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import f.g.f.a.c_2;
import app.movie.template.data.TemplateElement;
import kwik.lanvaro.preset.PresetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draft state of an MV edit. MvProjectStore writes it to JSON and reads it back.
 */
public final class MvProjectData {

    /**
     * Stays null until prepareProject builds it. Once non-null, prepareProject skips building.
     */
    @c_2("project")
    public EditorSdk2.VideoEditorProject mEditorProject;

    @c_2("pickedMedias")
    public ArrayList<PickedMedia> mPickedMedias;

    @c_2("volumeInfo")
    public VolumeInfo mVolumeInfo;

    @c_2("musicInfo")
    public MusicInfo mMusicInfo;

    @c_2("template")
    public MVTemplate mTemplate;

    @c_2("defaultEssayItems")
    public ArrayList<MVEssayItem> mDefaultEssayItems;

    @c_2("essayItems")
    public ArrayList<MVEssayItem> mEssayItems;

    @c_2("essayId")
    public String mEssayId;

    @c_2("draftId")
    public String mDraftId;

    @c_2("passThroughParams")
    public PassThroughParams mPassThroughParams;

    @c_2("lanvaRo")
    public PresetItem mLanvaRo;

    @c_2("sourceAnimatedSubAssets")
    public EditorSdk2.AnimatedSubAsset[] mSourceAnimatedSubAssets;

    @c_2("lyricsAssetsStartIndex")
    public int mLyricsAssetsStartIndex;

    @c_2("lyricsAssetsEndIndex")
    public int mLyricsAssetsEndIndex;

    @c_2("isLyricsOpen")
    public boolean mIsLyricsOpen = true;

    @c_2("isEssayEdited")
    public boolean mIsEssayEdited;

    /**
     * Filled by applyAssets from the renderer's assets. Their non-empty replace paths go into the
     * draft media mapping on save.
     */
    @c_2("templateElements")
    public List<TemplateElement> mTemplateElements;

    @c_2("isEssayOpen")
    public boolean mIsEssayOpen = true;

}
