/*
 * Handles the export engine's asset callbacks for one preview fragment. When assets are ready it
 * hands them to applyAssets. When they are applied it builds the editor project, posts
 * BuildStepSaved, turns on looping and plays if the state fragment is resumed. On failure it
 * reports the error, deletes the template's directory, finishes the activity and shows a
 * build-error toast.
 */
package app.movie.template.edit;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.briledex.R;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.FaceMagic.nativePort.FMAEAssetsManager;
import com.kwai.FaceMagic.nativePort.FMAEExport;

import app.activity.pagestats.ErrorReporter;
import app.editor.media.player.PlayerController;
import app.mv.export.MvFilter;
import app.mv.export2.MvFileLocator;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.briledex.build.state.BuildStepSaved;
import app.util.file.FileUtils2;

import java.util.List;

public class MvBuildCallback extends MvFilter {

    public final SelnoTecFragment owner;

    public MvBuildCallback(SelnoTecFragment owner, PlayerController player, MvProjectData data) {
        super(player, data);
        this.owner = owner;
    }

    @Override
    public void onAssetsReady(FMAEAssetsManager js, FMAEExport project, List<FMAEAssetsManager.FMAEAssets> assets) {
        // applyAssets reads the fragment's model and context, so the call is skipped once the
        // fragment is detached.
        if (owner.isDetached()) {
            return;
        }

        owner.applyAssets(assets);
    }

    @Override
    public void onAssetsApplied(FMAEAssetsManager fus, FMAEExport project, List<FMAEAssetsManager.FMAEAssets> assets) {
        if (owner.isDetached()) {
            return;
        }

        // An exception from building the project, from posting the event or from playback setup
        // falls to the catch, which removes the template directory and closes the activity.
        try {
            owner.prepareProject(project);
            ((MvBuildContext) SelnoTecFragment.getHostForExport(owner)).eventSource.post(new BuildStepSaved());

            ((MvBuildContext) SelnoTecFragment.getHostForVideo(owner)).player.setLoopEnabled(true);

            // Playback starts automatically only while the state fragment is resumed; otherwise
            // looping is enabled and the player is left as it was.
            if (((MvBuildContext) SelnoTecFragment.getHostForBuild(owner)).stateHolder.isResumed()) {
                ((MvBuildContext) SelnoTecFragment.getHostForCancel(owner)).player.play();
            }
        } catch (Exception e) {
            ErrorReporter.reportError(e);
            Bugly.postCaughtException(e);
            // The delete runs before the detached check, so the directory is removed even when the
            // fragment has already left its activity.
            FileUtils2.delete(MvFileLocator.templateDir(((MvProjectData) SelnoTecFragment.getDataForError(owner)).mTemplate));

            if (owner.isDetached()) {
                return;
            }

            ((MvBuildContext) SelnoTecFragment.getHostForFinish(owner)).activity.finish();
            ToastUtil.error(R.string.movie_build_err);
        }
    }

    @Override
    public void onError(Throwable err) {
        // Reporting runs before the detached check, so every error is logged. Deleting the
        // directory and finishing the activity still need an attached fragment.
        super.onError(err);
        ErrorReporter.reportError(err);
        Bugly.postCaughtException(err);

        if (owner.isDetached()) {
            return;
        }

        FileUtils2.delete(MvFileLocator.templateDir(((MvProjectData) SelnoTecFragment.getDataOf(owner)).mTemplate));
        ((MvBuildContext) SelnoTecFragment.getHostForPreview(owner)).activity.finish();
        ToastUtil.error(R.string.movie_build_err);
    }
}
