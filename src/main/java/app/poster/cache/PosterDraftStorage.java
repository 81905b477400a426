/*
 * Saves and restores a poster editing session as two files in a draft work directory. One is the
 * Gson JSON of the edit params. The other is a media mapping from original file paths to copies in
 * the draft's media folder, built by DraftManager. Loading reads the params back, then rewrites
 * matching node paths through that mapping.
 */
package app.poster.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalrario.kwik.model.MusicInfo;

import app.activity.pagestats.ErrorReporter;
import app.draft.model.DraftFilePaths;
import app.draft.store.DraftManager;
import app.draft.store.DraftPaths;
import app.net.api.JsonUtils;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;
import app.util.CollectionUtils;
import app.util.file.FileUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PosterDraftStorage {

    /**
     * The mapping file is written before the info file. A throw in either step is only reported,
     * so an early failure leaves the info file unwritten.
     */
    public static void saveDraft(PosterEditParams params, String workDir) {
        try {
            writeFileList(params, workDir);
            writeDraftInfo(params, workDir);
        } catch (Throwable ex) {
            ErrorReporter.reportError(ex);
        }
    }

    /**
     * Any throwable is reported and turned into a null result, so callers must handle null.
     */
    public static PosterEditParams loadDraft(String workDir) {
        try {
            PosterEditParams params = loadDraftBean(workDir);
            fixMediaNodes(workDir, params);
            return params;
        } catch (Throwable cause) {
            ErrorReporter.reportError(cause);
            return null;
        }
    }

    private static PosterEditParams loadDraftBean(String workDir) {
        String json = FileUtils2.readFileToString(DraftPaths.posterInfoFile(workDir));
        return JsonUtils.GSON.fromJson(json, PosterEditParams.class);
    }

    // Points picture and video nodes at their copies inside the draft directory.
    private static void fixMediaNodes(String workDir, PosterEditParams params) {
        // If the same origin path appears twice, the later entry wins, because HashMap.put
        // overwrites.
        String mappingJson = FileUtils2.readFileToString(DraftPaths.posterMappingFile(workDir));
        TypeToken<List<DraftFilePaths>> typeEff = new FileMappingListType();
        List<DraftFilePaths> pathList = JsonUtils.GSON.fromJson(mappingJson, typeEff.getType());
        Map<String, String> pathMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(pathList)) {
            for (DraftFilePaths paths : pathList) {
                pathMap.put(paths.mOriginFilePath, paths.mDraftFilePath);
            }
        }
        PosterInfo poster = params.mPoster;
        if (poster == null || poster.mPosterLayoutInfo == null || poster.mPosterLayoutInfo.mNodes == null) {
            return;
        }
        for (PosterNode node : poster.mPosterLayoutInfo.mNodes) {
            // Only nodes whose type is 0 or 3 are remapped; every other node keeps its saved path.
            if (node.mType != 0 && node.mType != 3) {
                continue;
            }
            // A node without a non-empty mapping entry keeps its original path.
            String draftPath = pathMap.get(node.mPath);
            if (!TextUtils.isEmpty(draftPath)) {
                node.mPath = draftPath;
            }
        }
    }

    /**
     * Gson skips transient fields, so editorProject and workDir are not written.
     */
    public static void writeDraftInfo(PosterEditParams params, String workDir) {
        String bean = JsonUtils.GSON.toJson(params);
        FileUtils2.writeStringToFile(DraftPaths.posterInfoFile(workDir), bean);
    }

    /**
     * Collects every file the draft depends on: the music file, each node's non-empty path, and
     * the background file. The list is handed to DraftManager to build the mapping.
     */
    public static void writeFileList(PosterEditParams params, String workDir) {
        List<String> picPathList = new ArrayList<>();
        MusicInfo musicInfo = params.mMusicInfo;
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.mFilePath)) {
            picPathList.add(musicInfo.mFilePath);
        }
        PosterInfo poster = params.mPoster;
        if (poster != null && poster.mPosterLayoutInfo != null && poster.mPosterLayoutInfo.mNodes != null) {
            for (PosterNode node : poster.mPosterLayoutInfo.mNodes) {
                String filePath = node.mPath;
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                filePath = Uri.parse(filePath).getPath();
                picPathList.add(filePath);
            }
            // The background file is listed only when the layout has a node list.
            picPathList.add(PosterFiles.getBgFile(poster).getAbsolutePath());
        }
        DraftManager.saveMediaMapping(DraftPaths.posterMappingFile(workDir), DraftPaths.posterMediasDir(workDir), picPathList);
    }
}
