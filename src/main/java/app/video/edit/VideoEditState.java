/*
 * Mutable holder for a video edit, grouping the editor project, a sticker list, a shared atomic
 * counter, a readiness flag and the clip result. It has no methods.
 */
package app.video.edit;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.sticker.Sticker;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class VideoEditState {
    public EditorSdk2.VideoEditorProject project;
    public List<Sticker> clips;
    public AtomicInteger pendingCount;
    public boolean ready = false;
    public VideoClipResult clipResult;
}
