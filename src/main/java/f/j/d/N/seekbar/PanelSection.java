/*
 * Base for the music panel sections. It gives them the project duration and audio checks, both
 * read from the timeline in the shared EditorState.
 */
package f.j.d.N.seekbar;

import android.text.TextUtils;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import f.j.d.N.seekbar.media.MediaSelection;
import f.j.d.N.seekbar.state.EditorState;
import app.presenter.BasePresenter;
import app.util.CollectionUtils;

public abstract class PanelSection extends BasePresenter<MediaSelection, EditorState> {

    public static boolean hasAudioStream(EditorSdk2.TrackAsset trackAsset) {
        EditorSdk2.ProbedFile afi = trackAsset.probedAssetFile;
        // True only when a probed file exists and its audio stream index points at a non-null
        // entry inside the streams array. A negative or too-large index gives false.
        return afi != null && afi.streams != null && afi.streams.length > afi.audioStreamIndex && afi.audioStreamIndex >= 0 && afi.streams[afi.audioStreamIndex] != null;
    }

    public final double getClipDuration(){
        return EditorSdk2Utils.getComputedDuration(this.getState().timeline.getProject());
    }

    public final boolean hasAudioTrack() {
        EditorSdk2.VideoEditorProject project = this.getState().timeline.getProject();
        // Only the first track asset is checked. It counts as having audio if it has a non-empty
        // audio path or a probed audio stream.
        return project != null && !CollectionUtils.isEmpty((Object) project.trackAssets) && project.trackAssets[0] != null && (!TextUtils.isEmpty(project.trackAssets[0].assetAudioPath) || hasAudioStream(project.trackAssets[0]));

    }
}
