/*
 * Plain holder grouping an editor project with its crop offsets, duration, picked media and
 * pass-through params. It has no behaviour.
 */
package pick.model;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class EditProjectItem {
     public EditorSdk2.VideoEditorProject editorProject;
     public float cropX;
     public float cropY;
     public long duration;
     public PickedMedia media;
     public PassThroughParams passThroughParams;
}
