package app.client.main.publish.draft;

import android.graphics.Bitmap;

import com.dalrario.kwik.draft.model.Draft;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.draft.store.DraftManager;
import app.draft.store.DraftPaths;
import app.net.api.JsonUtils;
import app.util.BitmapUtils;
import app.util.CollectionUtils;
import app.util.file.FileUtils2;
import publish.draft.PublishDraft;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A publish draft on disk under its draft directory: the cover the draft list shows, the draft
 * itself (publish/info.dat), the entry the draft list reads (info.dat) and a copy of each file its
 * project uses (publish/medias), put back where the project looks for it when the draft is loaded.
 */
public final class DraftRepository {

    public static PublishDraft load(String draftId) {
        DraftManager.restoreOriginMedias(DraftPaths.publishMappingFile(draftId));
        PublishDraft draft = JsonUtils.fromJson(
                FileUtils2.readFileToString(DraftPaths.publishInfoFile(draftId)), PublishDraft.class);
        draft.play();
        return draft;
    }

    public static void saveCover(Bitmap cover, PublishDraft draft, String draftId) throws IOException {
        BitmapUtils.saveBitmap(cover, DraftPaths.coverFile(draftId).getAbsolutePath(), 100);
        List<String> files = new ArrayList<>();
        EditorSdk2.VideoEditorProject project = draft.mEditorSdkProject;
        for (EditorSdk2.TrackAsset asset : CollectionUtils.toList(project.trackAssets)) {
            files.add(asset.assetPath);
        }
        for (EditorSdk2.AnimatedSubAsset asset : CollectionUtils.toList(project.animatedSubAssets)) {
            files.add(asset.assetPath);
        }
        DraftManager.saveMediaMapping(DraftPaths.publishMappingFile(draftId), DraftPaths.publishMediasDir(draftId), files);
        // The title already holds the tag; a saved tag name would be put in front of it again.
        PublishDraft saved = draft.clone();
        saved.mTagName = null;
        FileUtils2.writeStringToFile(DraftPaths.publishInfoFile(draftId), JsonUtils.toJson(saved));
        FileUtils2.writeStringToFile(DraftPaths.draftInfoFile(draftId),
                JsonUtils.toJson(new Draft(draftId, draft.mEncodeMediaType)));
    }
}
