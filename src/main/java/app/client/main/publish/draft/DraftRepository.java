package app.client.main.publish.draft;

import android.graphics.Bitmap;

import com.dalrario.kwik.draft.model.Draft;

import app.draft.store.DraftPaths;
import app.net.api.JsonUtils;
import app.util.BitmapUtils;
import app.util.file.FileUtils2;
import publish.draft.PublishDraft;

import java.io.IOException;

/**
 * A publish draft on disk under its draft directory: the cover the draft list shows, the draft
 * itself (publish/info.dat) and the entry the draft list reads (info.dat).
 */
public final class DraftRepository {

    public static PublishDraft load(String draftId) {
        PublishDraft draft = JsonUtils.fromJson(
                FileUtils2.readFileToString(DraftPaths.publishInfoFile(draftId)), PublishDraft.class);
        draft.play();
        return draft;
    }

    public static void saveCover(Bitmap cover, PublishDraft draft, String draftId) throws IOException {
        BitmapUtils.saveBitmap(cover, DraftPaths.coverFile(draftId).getAbsolutePath(), 100);
        // The title already holds the tag; a saved tag name would be put in front of it again.
        PublishDraft saved = draft.clone();
        saved.mTagName = null;
        FileUtils2.writeStringToFile(DraftPaths.publishInfoFile(draftId), JsonUtils.toJson(saved));
        FileUtils2.writeStringToFile(DraftPaths.draftInfoFile(draftId),
                JsonUtils.toJson(new Draft(draftId, draft.mEncodeMediaType)));
    }
}
