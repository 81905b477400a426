/*
 * Stores an edit session as JSON in a draft folder and records which media files the session uses.
 * Saving and loading both go through createGson, so the extra type adapters apply in each
 * direction and a written file can be read back with the same setup. Export first gathers the
 * media list and writes the mapping, then writes the session JSON.
 */
package app.edit.project;

import android.text.TextUtils;

import app.draft.store.DraftManager;
import app.draft.store.DraftPaths;
import app.editor.adapter.VideoEditorProjectAdapterFactory;
import app.edit.movecrop.project.EditSessionState;
import app.moveeffect.json.PeldaLiaStepAdapters;
import app.net.api.JsonUtils;
import app.runner.CallableRunner;
import app.util.CollectionUtils;
import app.util.file.FileUtils2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProjectFileStore {
    public static EditSessionState loadProject(String draftPath) {
        String json = FileUtils2.readFileToString(DraftPaths.videoEditInfoFile(draftPath));
        return createGson().fromJson(json, EditSessionState.class);
    }

    // Gathers every media file the project refers to and records them for the draft
    public static void collectProjectFiles(EditSessionState state, String draftId) {
        // Paths are gathered in a fixed order: images, videos, background color file, recorded
        // music, edited music, then every file in the sticker folder; nothing is deduplicated, and
        // each null holder or empty path is skipped.
        List<String> collectList = new ArrayList<>();
        if (!CollectionUtils.isEmpty((Object) state.mImagePaths)) {
            collectList.addAll(Arrays.asList(state.mImagePaths));
        }
        if (!CollectionUtils.isEmpty((Object) state.mVideoPaths)) {
            collectList.addAll(Arrays.asList(state.mVideoPaths));
        }
        if (state.mBackgroundProject != null
                && state.mBackgroundProject
                .mColor != null
                && !TextUtils.isEmpty(state.mBackgroundProject
                .mColor.mPath)) {
            collectList.add(state.mBackgroundProject
                    .mColor.mPath);
        }
        if (state.mRecordMusicInfo != null
                && !TextUtils.isEmpty(state.mRecordMusicInfo
                .mFilePath)) {
            collectList.add(state.mRecordMusicInfo
                    .mFilePath);
        }
        if (state.mEditMusicInfo != null
                && !TextUtils.isEmpty(state.mEditMusicInfo
                .mFilePath)) {
            collectList.add(state.mEditMusicInfo
                    .mFilePath);
        }
        if (!TextUtils.isEmpty(state.mStickerDirName)) {
            // The folder is listed only when the session names a sticker directory, and the
            // listing is checked before it is iterated.
            File cacheDir = StickerAssetUtils.getStickerDir(state);
            File[] gifFiles = cacheDir.listFiles();
            if (!CollectionUtils.isEmpty((Object) gifFiles)) {
                for (File file : gifFiles) {
                    collectList.add(file.getAbsolutePath());
                }
            }
        }

        // The mapping file and the media folder are both resolved from the draft id, and the
        // gathered list is handed to the draft manager with them.
        File mappingFile = DraftPaths.videoEditMappingFile(draftId);
        File mediasDir = DraftPaths.videoEditMediasDir(draftId);
        DraftManager.saveMediaMapping(mappingFile, mediasDir, collectList);
    }

    public static void exportProject(EditSessionState state, String draftId) {
        collectProjectFiles(state, draftId);
        saveProject(state, draftId);
    }

    /**
     * Serializes the whole state with the same adapter set that loadProject reads with.
     */
    public static void saveProject(EditSessionState state, String draftId) {
        String json = createGson().toJson(state);
        FileUtils2.writeStringToFile(DraftPaths.videoEditInfoFile(draftId), json);
    }

    /**
     * Starts from a copy of the shared JsonUtils configuration and adds four adapter factories; a
     * new Gson is built on every call.
     */
    public static Gson createGson() {
        GsonBuilder builder = JsonUtils.GSON.newBuilder();
        builder.registerTypeAdapterFactory(new VideoEditorProjectAdapterFactory());
        builder.registerTypeAdapterFactory(PeldaLiaStepAdapters.createFactory());
        builder.registerTypeAdapterFactory(CallableRunner.jsonAdapter());
        builder.registerTypeAdapterFactory(CallableRunner.jsonFactory());
        return builder.create();
    }

}
