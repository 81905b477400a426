/*
 * Shows a template preview and drives its build. onBind registers callbacks and event handlers,
 * then calls startPreview. startPreview sets an MvBuildCallback as the player's external filter
 * and attaches the player to the texture view. That callback calls back into applyAssets, which
 * turns the engine's asset list into template elements, and into prepareProject, which builds a
 * one-file editor project from the template video. onDestroyView releases the player and clears it
 * from the view.
 */
package app.movie.template.edit;

import com.dalrario.kwik.briledex.R;
import com.kwai.FaceMagic.nativePort.FMAEAssetsManager;
import com.kwai.FaceMagic.nativePort.FMAEExport;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.PreviewTextureView;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.editor.media.player.PlayerController;
import app.mv.export.MvFilter;
import app.mv.export2.MvFileLocator;
import app.movie.template.data.TemplateElement;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.briledex.build.state.BuildStepFinished;
import app.util.CollectionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SelnoTecFragment extends EditPresenterBase {

    public PreviewTextureView previewView;
    public MvFilter exportCallback;
    public boolean ready;

    /**
     * This and the other getHostFor methods all return context(), and getDataOf and
     * getDataForError both return model(); they differ only in name and return Object for callers
     * to cast.
     */
    public static Object getHostForFragment(SelnoTecFragment fragment) {
        return fragment.context();
    }

    public static Object getHostForRefresh(SelnoTecFragment fragment) {
        return fragment.context();
    }

    public static Object getDataOf(SelnoTecFragment fragment) {
        return fragment.model();
    }

    public static Object getHostForPreview(SelnoTecFragment fragment) {
        return fragment.context();
    }

    public static Object getHostForPlayback(SelnoTecFragment fragment) {
        return fragment.context();
    }

    /**
     * Static entry to startPreview, with the same file and detach checks.
     */
    public static void startPreviewOf(SelnoTecFragment fragment) {
        fragment.startPreview();
    }

    public static Object getHostForExport(SelnoTecFragment fragment) {
        return fragment.context();
    }

    public static Object getHostForVideo(SelnoTecFragment fragment) {
        return fragment.context();
    }

    public static Object getHostForBuild(SelnoTecFragment fragment) {
        return fragment.context();
    }

    public static Object getHostForCancel(SelnoTecFragment fragment) {
        return fragment.context();
    }

    public static Object getDataForError(SelnoTecFragment fragment) {
        return fragment.model();
    }

    public static Object getHostForFinish(SelnoTecFragment fragment) {
        return fragment.context();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // onBind, startPreview and onDestroyView use previewView without a null check, so they
        // rely on this lookup having run.
        previewView = (PreviewTextureView) findViewById(R.id.preview_view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // context() can be null here, so the player is released only when a context exists.
        if (context() != null) {
            context().player.release();
        }
        // Clears the view's reference to the player, then pauses the view's own rendering.
        previewView.setPreviewPlayer(null);
        previewView.onPause();
    }

    /**
     * Each call makes a new callback bound to this fragment, the current player and the model, so
     * each startPreview installs a fresh one.
     */
    public final MvFilter createExportCallback() {
        return new MvBuildCallback(this, context().player, model());
    }

    public final void startPreview() {
        // Without the preview files, or once detached, no callback is installed, so no build
        // events arrive from this call.
        if (!hasPreviewFiles() || isDetached()) {
            return;
        }

        exportCallback = createExportCallback();
        // Sends the player's filter events to the new callback, which in turn calls applyAssets
        // and prepareProject here.
        context().player.setExternalFilterListener(exportCallback);
        // The player is attached to the view only once; later startPreview calls keep the one
        // already set.
        if (previewView.getPlayer() == null) {
            previewView.setPreviewPlayer(context().player.getPlayer());
        }
    }

    public void togglePlayback() {
        // A tap on the preview pauses a playing player and starts one that is not playing.
        PlayerController player = context().player;
        if (player.isPlaying()) {
            player.pausePlayer();
        } else {
            player.play();
        }
    }

    @Override
    public void onBind(MvProjectData data, MvBuildContext context) {
        super.onBind(data, context);

        // Handlers are registered before startPreview, so events posted from the callbacks it
        // installs find them.
        registerFragmentCallback(new PreviewFragmentCallback(this));
        previewView.setOnClickListener(v -> togglePlayback());
        context.eventSource.register(new PreviewRefreshHandler(this));
        context.eventSource.register(new PlaybackStateHandler(this));
        context.eventSource.register(new PreviewDisposeHandler(this));

        startPreview();
    }

    public void applyAssets(List<FMAEAssetsManager.FMAEAssets> templateAssets) {
        // Keeps elements loaded from a draft when their count matches the asset list, and rebuilds
        // them otherwise. For example, 3 saved elements and 3 assets keep the elements with their
        // replace paths, while 4 assets or no saved elements give new elements without replace
        // paths.
        if (CollectionUtils.isEmpty(model().mTemplateElements) || templateAssets.size() != model().mTemplateElements.size()) {
            List<TemplateElement> elements = new ArrayList<>();
            for (FMAEAssetsManager.FMAEAssets as : templateAssets) {
                TemplateElement tls = new TemplateElement();
                tls.mVisibleTimes = as.visibleTime;
                // The original file is the asset's name resolved inside the template directory, as
                // an absolute path.
                tls.mOriginFilePath = new File(MvFileLocator.templateDir(model().mTemplate), as.name).getAbsolutePath();
                tls.mWidth = as.width;
                tls.mHeight = as.height;

                tls.mRefId = as.refId;
                elements.add(tls);
            }
            model().mTemplateElements = elements;
        }

        // Posted whether or not the elements were rebuilt.
        context().eventSource.post(new BuildStepFinished());
    }

    public void prepareProject(FMAEExport project) throws EditorSdk2InternalErrorException, IOException {
        // The project is built only the first time; one already on the model, such as a restored
        // draft, is left as it is.
        if (isDetached() || model().mEditorProject != null) {
            return;
        }

        // The second entry of visibleTime becomes the end of the clip range, so the track is
        // clipped from 0 to that value.
        float time = project.visibleTime()[1];
        EditorSdk2.VideoEditorProject editorProject = EditorSdk2Utils.createProjectWithFileArray(
                new String[]{
                        MvFileLocator.templateVideoFile(model().mTemplate).getAbsolutePath()
                }
        );
        // Sets up the template-video track: clipped to the visible time, with an identity
        // transform and zero volume so it adds no sound.
        editorProject.trackAssets[0].clippedRange = EditorSdk2Utils.createTimeRange(0, time);
        editorProject.trackAssets[0].alphaInfo = 1;
        editorProject.trackAssets[0].assetTransform = EditorSdk2Utils.createIdentityTransform();
        editorProject.trackAssets[0].volume = 0;
        // Margin and padding are opaque black.
        editorProject.marginColor = EditorSdk2Utils.createRGBAColor(0, 0, 0, 1);
        editorProject.paddingColor = EditorSdk2Utils.createRGBAColor(0, 0, 0, 1);
        editorProject.decoderTickMethod = 1;
        editorProject.projectFpsCalculateMethod = 2;
        // Stored on the model before applyEditorProject, so a later prepareProject call sees it as
        // non-null and returns early.
        model().mEditorProject = editorProject;
        applyEditorProject();
    }

}
