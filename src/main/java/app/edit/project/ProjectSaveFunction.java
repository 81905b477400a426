package app.edit.project;

import app.edit.movecrop.project.EditSessionState;

import io.reactivex.functions.Function;

public final class ProjectSaveFunction implements Function {
    private final String key;

    public ProjectSaveFunction(String key) {
        this.key = key;
    }

    /**
     * Input must be an EditSessionState. Its draft id is set from key and the same instance is
     * returned.
     */
    @Override
    public final Object apply(Object input) {
        EditSessionState project = (EditSessionState) input;
        VideoEditProjectUtils.setDraftId(key, project);
        return project;
    }
}
