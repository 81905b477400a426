/*
 * Gathers everything a publish run needs into one mutable object: the editor project, draft id,
 * page index, a cancel checker, tag limit, source title, duration, source type, pass-through
 * parameters and two flags. The nested Builder fills a single PublishParams instance field by
 * field, and build() hands back that same instance rather than a copy, so setter calls made after
 * build() still change the object already returned.
 */
package app.export;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.player.CancelChecker;

/**
 * Fields are public and plain, so any holder can change them after building; unset int, long and
 * boolean fields stay 0 or false and unset references stay null.
 */
public class PublishParams {

    public EditorSdk2.VideoEditorProject project;

    public String draftId;

    public int pageIndex;

    public CancelChecker source;
    public int maxTags;


    public String sourceTitle;
    public long durationMs;
    public int sourceType;
    public PassThroughParams passThroughParams;
    /**
     * No Builder method sets isReady, so through the Builder it keeps its default of false.
     */
    public boolean isReady;
    public boolean fromDraft;

    public static final class Builder {
        /**
         * Created once per Builder; every with* call writes into this one instance.
         */
        public final PublishParams params = new PublishParams();

        public Builder withProject(EditorSdk2.VideoEditorProject project) {
            params.project = project;
            return this;
        }

        public Builder withDraftId(String draftId) {
            params.draftId = draftId;
            return this;
        }

        public Builder withPageIndex(int pageIndex) {
            params.pageIndex = pageIndex;
            return this;
        }

        public Builder withSource(CancelChecker source) {
            params.source = source;
            return this;
        }

        public Builder withMaxTags(int maxTags) {
            params.maxTags = maxTags;
            return this;
        }

        public Builder withSourceTitle(String sourceTitle) {
            params.sourceTitle = sourceTitle;
            return this;
        }

        public Builder withDurationMs(long durationMs) {
            params.durationMs = durationMs;
            return this;
        }

        public Builder withSourceType(int sourceType) {
            params.sourceType = sourceType;
            return this;
        }

        public Builder withPassThroughParams(PassThroughParams passThroughParams) {
            params.passThroughParams = passThroughParams;
            return this;
        }

        public Builder withFromDraft(boolean value) {
            params.fromDraft = value;
            return this;
        }

        /**
         * Returns the shared instance itself, so two build() calls on one Builder give the same
         * object.
         */
        public PublishParams build() {
            return params;
        }
    }
}
