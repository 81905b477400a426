package app.edit.project;

import app.edit.movecrop.project.EditProject;

import io.reactivex.functions.Function;

public final class ProjectSaveFunction implements Function {
    private final String key;

    public ProjectSaveFunction(String key) {
        this.key = key;
    }

    /**
     * Input must be an EditProject. Its draft id is set from key and the same instance is
     * returned.
     */
    @Override
    public final Object apply(Object input) {
        EditProject project = (EditProject) input;
        VideoEditProjectUtils.setDraftId(key, project);
        return project;
    }
}
