/*
 * Holds one edit session's settings in public mutable fields: output and draft paths, duration,
 * canvas size, bitrate, frame rate, a reedit flag, the editor project, project meta and
 * pass-through params.
 */
package app.edit.session;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.feed.model.ProjectMeta;

public final class EditSessionState {
    /**
     * Created eagerly and final, so it is never null.
     */
    public final VideoClipResult clipResult = new VideoClipResult();
    public String outputPath;
    public String draftPath;
    public long durationMs;
    public int canvasWidth;
    public int canvasHeight;
    public int bitrate;
    public int frameRate;
    public boolean reedit;
    public EditorSdk2.VideoEditorProject editorProject;
    public ProjectMeta editState;
    public PassThroughParams passThroughParams;
}
