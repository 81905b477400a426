/*
 * Saves and loads a music-video draft as JSON in the project's info file, using a Gson set up with
 * adapters for the editor SDK types. Loading first restores media from the draft's mapping file,
 * then parses the JSON and rewrites each track's asset and audio paths through
 * DraftManager.toAppDirPath. Saving records the referenced replacement and music files in the
 * mapping file, then writes the JSON.
 */
package app.mv.export2;

import android.text.TextUtils;

import com.dalrario.kwik.model.MusicInfo;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.draft.store.DraftManager;
import app.draft.store.DraftPaths;
import app.editor.adapter.AnimatedSubAssetAdapterFactory;
import app.editor.adapter.VideoEditorProjectAdapterFactory;
import app.briledex.build.model.MvProjectData;
import app.movie.template.data.TemplateElement;
import app.net.api.JsonUtils;
import app.util.CollectionUtils;
import app.util.file.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MvProjectStore {

    public static MvProjectData loadProject(String projectPath) {
        // Media listed in the mapping file are restored before the JSON is read and its paths
        // rewritten.
        ensureProjectDir(projectPath);
        File projectFile = DraftPaths.brileDexInfoFile(projectPath);
        String json = FileUtils2.readFileToString(projectFile);
        Gson serializer = createSerializer();

        // resolveAssetPaths needs a non-null result, so the info file must hold a JSON object.
        MvProjectData data = serializer.fromJson(json, MvProjectData.class);
        resolveAssetPaths(data);

        return data;
    }

    /**
     * Restores the draft's original media from its mapping file; loadProject calls this on every
     * load.
     */
    public static void ensureProjectDir(String projectPath) {
        DraftManager.restoreOriginMedias(DraftPaths.brileDexMappingFile(projectPath));
    }

    /**
     * Leaves data unchanged when it has no project or no track list; otherwise it rewrites both
     * paths of every track in place.
     */
    public static void resolveAssetPaths(MvProjectData data) {
        // Fix project path
        if (data.mEditorProject != null && data.mEditorProject.trackAssets != null) {
            for (EditorSdk2.TrackAsset asset : data.mEditorProject.trackAssets) {
                asset.assetAudioPath = DraftManager.toAppDirPath(asset.assetAudioPath);
                asset.assetPath = DraftManager.toAppDirPath(asset.assetPath);
            }
        }
    }

    /**
     * Builds a new Gson from the shared JsonUtils builder plus adapters for the editor project and
     * animated sub-asset types that MvProjectData embeds. Load and save both use it, so they read
     * and write the same format.
     */
    public static Gson createSerializer() {
        GsonBuilder builder = JsonUtils.GSON.newBuilder();
        builder.registerTypeAdapterFactory(new VideoEditorProjectAdapterFactory());
        builder.registerTypeAdapterFactory(new AnimatedSubAssetAdapterFactory());

        return builder.create();
    }

    /**
     * Collects every element's non-empty replace path plus the music file path, if there is one. A
     * null or empty element list adds nothing. For example, two elements, one with a replace path,
     * plus music give two paths. The list, which may be empty, goes to saveMediaMapping with the
     * draft's mapping file and media directory.
     */
    public static void saveReferencedFiles(MvProjectData data, String projectPath) {
        List<String> files = new ArrayList<>();
        List<TemplateElement> elements = data.mTemplateElements;
        if (!CollectionUtils.isEmpty(elements)) {
            for (TemplateElement element : elements) {
                if (!TextUtils.isEmpty(element.mReplaceFilePath)) {
                    files.add(element.mReplaceFilePath);
                }
            }
        }

        MusicInfo musicInfo = data.mMusicInfo;
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.mFilePath)) {
            files.add(musicInfo.mFilePath);
        }

        DraftManager.saveMediaMapping(DraftPaths.brileDexMappingFile(projectPath), DraftPaths.brileDexMediasDir(projectPath), files);
    }

    /**
     * Writes the media mapping first, then the JSON, the reverse of loadProject, which restores
     * media before reading JSON.
     */
    public static void saveProject(MvProjectData data, String projectPath) {
        saveReferencedFiles(data, projectPath);
        saveEditorData(data, projectPath);
    }

    /**
     * Serializes the whole record to the same info file that loadProject reads.
     */
    public static void saveEditorData(MvProjectData data, String projectPath) {
        File file = DraftPaths.brileDexInfoFile(projectPath);
        Gson serializer = createSerializer();
        String json = serializer.toJson(data);
        FileUtils2.writeStringToFile(file, json);
    }
}
