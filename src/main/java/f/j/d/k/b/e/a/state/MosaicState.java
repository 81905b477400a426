/*
 * Holds mutable mosaic editing data: clip result, editor project, source paths, two flags, and
 * applied and undo action lists that start empty and are never reassigned.
 */
package f.j.d.k.b.e.a.state;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.mosaic.MosaicAction;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.ArrayList;
import java.util.List;

public final class MosaicState {

    public VideoClipResult clipResult;

    public EditorSdk2.VideoEditorProject project;
    public final List<MosaicAction> mosaicActions = new ArrayList<>();

    public boolean enabled;
    public final List<MosaicAction> undoActions = new ArrayList<>();

    public String[] paths;
    public boolean hasVideo;
}
