package app.publish.validate;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import publish.draft.PublishDraft;

/** Export inputs read off a publish draft. */
public final class DraftHelper {

    public static String getDraftId(PublishDraft draft) {
        return draft.mDraftId;
    }

    /** The picture count of a photo movie (the encoder sizes its settings by it); 0 for any other project. */
    public static int getSourceType(PublishDraft draft) {
        EditorSdk2.VideoEditorProject project = draft.mEditorSdkProject;
        if (project == null || !project.isKwaiPhotoMovie || project.trackAssets == null) {
            return 0;
        }
        return project.trackAssets.length;
    }
}
