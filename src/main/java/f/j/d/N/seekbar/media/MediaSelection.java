package f.j.d.N.seekbar.media;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/** What the music-volume panel edits: the picked music, the volumes, the clip and the project. */
public final class MediaSelection {
  public MusicInfo music;
  public VolumeInfo volume;
  public VideoClipResult clip;
  public EditorSdk2.VideoEditorProject project;
}
