/*
 * Saves and loads a recording draft under an id: the draft is written as Gson JSON to its info
 * file, and its media paths are handed to DraftManager along with the id's mapping file and media
 * directory.
 */
package app.core.main.record.helper;

import android.text.TextUtils;

import com.dalrario.kwik.model.MusicInfo;

import f.j.d.e.b.VideoSegment;
import app.draft.store.DraftManager;
import app.draft.store.DraftPaths;
import app.net.api.JsonUtils;
import f.j.d.da.draft.Draft2;
import app.util.file.FileUtils2;

import java.util.ArrayList;
import java.util.List;

public final class ProjectStorage {
  public static void writeFileList(Draft2 draft, String id) {
    List<String> mediaPaths = new ArrayList<>();
    // Paths are listed in segment order, with the music file last when it has a non-empty path.
    for (VideoSegment segment : draft.mVideoProject.getSegments()) {
      mediaPaths.add(segment.mVideoPath);
    }
    MusicInfo musicInfo = draft.mMusicInfo;
    if (musicInfo != null && !TextUtils.isEmpty(musicInfo.mFilePath)) {
      mediaPaths.add(musicInfo.mFilePath);
    }
    DraftManager.saveMediaMapping(DraftPaths.recordMappingFile(id), DraftPaths.recordMediasDir(id), mediaPaths);
  }

  public static void saveProject(Draft2 draft, String id) {
    FileUtils2.writeStringToFile(DraftPaths.recordInfoFile(id), JsonUtils.GSON.toJson(draft));
    writeFileList(draft, id);
  }

  public static Draft2 loadProject(String id) {
    // restoreOriginMedias runs on the mapping file before the info file is read.
    clearProjectFiles(id);

    String info = FileUtils2.readFileToString(DraftPaths.recordInfoFile(id));
    // An empty info string yields a fresh Draft2 instead of being parsed.
    return !TextUtils.isEmpty(info) ? JsonUtils.GSON.fromJson(info, Draft2.class) : new Draft2();
  }

  public static void clearProjectFiles(String id) {
    DraftManager.restoreOriginMedias(DraftPaths.recordMappingFile(id));
  }
}
