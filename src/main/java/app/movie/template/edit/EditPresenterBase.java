/*
 * Base class for the edit-screen presenters. It exposes the bound project data and build context
 * under two names each and calls an onEnter hook from onInit. It also offers checks for the
 * template's files on disk, and helpers that push the editor project into the shared player or
 * register fragment callbacks on the caller activity. hasPreviewFiles and applyEditorProject
 * return early once the presenter is destroyed.
 */
package app.movie.template.edit;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.briledex.BrileDexActivity;

import app.activity.pagestats.ErrorReporter;
import app.mv.export2.MvFileLocator;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.presenter.BasePresenter;
import app.util.CollectionUtils;

import java.io.File;

public abstract class EditPresenterBase extends BasePresenter<MvProjectData, MvBuildContext> {
    public MvProjectData model() {
        return getModel();
    }

    public MvProjectData getProjectData() {
        return getModel();
    }

    public MvBuildContext context() {
        return getCallerContext();
    }

    public MvBuildContext getBuildContext() {
        return getCallerContext();
    }

    @Override
    public void onInit(MvProjectData model, MvBuildContext context) {
        // onEnter runs after the base init and receives the same model and context.
        super.onInit(model, context);
        onEnter(model, context);
    }

    /** Runs once, on the first bind. */
    public void onEnter(MvProjectData model, MvBuildContext context) {
    }

    public boolean hasPreviewFiles() {
        if (isDestroyed()) {
            return false;
        }

        // Preview files count as present only when the template directory exists and lists at
        // least one entry, so an existing but empty directory gives false.
        File templateDir = MvFileLocator.templateDir(getModel().mTemplate);
        return (templateDir.exists() && !CollectionUtils.isEmptyArray(templateDir.list()));
    }

    public boolean hasEssayFile() {
        // True when the template's essay config file exists; the essay edit and switch buttons
        // take their enabled state from this.
        return MvFileLocator.essayConfigFile(getModel().mTemplate).exists();
    }

    public void applyEditorProject() {
        if (isDestroyed()) {
            return;
        }
        try {
            // Any exception from setProject is reported rather than thrown, so a project that
            // fails to load leaves the edit screen running.
            this.getCallerContext().player.setProject(this.getModel().mEditorProject);
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
    }

    public void registerFragmentCallback(FragmentManager.FragmentLifecycleCallbacks callback) {
        // The caller activity must be an BrileDexActivity; any other activity throws
        // ClassCastException.
        BrileDexActivity activity = (BrileDexActivity) this.getCallerContext().activity;
        activity.registerFragmentCallback(callback);
    }
}
