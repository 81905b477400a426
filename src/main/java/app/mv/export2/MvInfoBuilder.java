/*
 * Derives publish metadata from an MV project. buildMvInfo fills a ProjectMeta with the computed
 * size and duration, the page source, the template id and the music details. applyUgcParams sets
 * or clears the UGC params on the project's pass-through params according to the chosen music.
 */
package app.mv.export2;

import android.text.TextUtils;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.activity.pagestats.ErrorReporter;
import app.feed.model.ProjectMeta;
import app.briledex.build.model.MvProjectData;
import app.music.MusicUtils;
import app.common.UgcParamsFactory;

import org.json.JSONObject;

public final class MvInfoBuilder {

    // project meta
    public static ProjectMeta buildMvInfo(final MvProjectData projectData) {
        // Any failure, including a malformed mMeta JSON string, is reported and yields a fresh
        // empty ProjectMeta, so fields already set are discarded.
        try {
            final ProjectMeta mvInfo = new ProjectMeta();

            // set Origin Video Size
            mvInfo.mOriginWidth = EditorSdk2Utils.getComputedWidth(projectData.mEditorProject);
            mvInfo.mOriginHeight = EditorSdk2Utils.getComputedHeight(projectData.mEditorProject);
            mvInfo.mOriginDuration = (long) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(projectData.mEditorProject));

            // The value is "preview" followed by "draft" for a project with a draft id, otherwise
            // by the publish source, e.g. "previewdraft".
            mvInfo.mFromPage = "preview" + (TextUtils.isEmpty(projectData.mDraftId)
                ? projectData.mPassThroughParams.mPublishSource
                : "draft");
            mvInfo.mMVTemplateId = projectData.mTemplate.mId;

            final MusicInfo musicInfo = projectData.mMusicInfo;
            if (musicInfo != null && musicInfo.mMusic != null) {
                mvInfo.mMusicType = "online_music";
                // A stored meta string is parsed as JSON when present; otherwise the music object
                // itself is serialized with MusicUtils.toJson.
                if (!TextUtils.isEmpty(musicInfo.mMeta)) {
                    mvInfo.mOnlineMusicMeta = new JSONObject(musicInfo.mMeta);
                } else {
                    mvInfo.mOnlineMusicMeta = MusicUtils.toJson(projectData.mMusicInfo.mMusic);
                }
            }

            return mvInfo;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
        return new ProjectMeta();
    }


    /**
     * UGC params are created when the music type is 6 or no music was chosen and cleared for any
     * other type; mMusic must be non-null whenever musicInfo is set.
     */
    public static void applyUgcParams(final MvProjectData projectData) {
        final PassThroughParams params = projectData.mPassThroughParams;
        final MusicInfo musicInfo = projectData.mMusicInfo;
        if (musicInfo != null) {
            if (musicInfo.mMusic.mType == 6) {
                params.mUgcParams = UgcParamsFactory.createUgcParams();
            } else {
                params.mUgcParams = null;
            }
        } else {
            // 用户没有选音乐
            params.mUgcParams = UgcParamsFactory.createUgcParams();
        }

    }
}
