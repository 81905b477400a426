/*
 * Builds a fresh PeldaLiaProject from launch params. The image path is taken from params.moveName
 * and the pass-through params are copied. An editor project is then built around that image and
 * passed through EditorSdk2Utils.loadProject.
 */
package app.export.report

import com.dalrario.kwik.module.impl.move.PeldaLiaParams
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException
import com.kwai.video.editorsdk2.EditorSdk2Utils
import app.peldalia.presenter.model.PeldaLiaProject
import java.io.IOException
import java.util.concurrent.Callable

internal class PeldaLiaProjectCallable(private val params: PeldaLiaParams) : Callable<PeldaLiaProject> {
    @Throws(EditorSdk2InternalErrorException::class, IOException::class)
    override fun call(): PeldaLiaProject {
        val model = PeldaLiaProject()
        model.mImagePath = params.moveName
        model.mPassThroughParams = params.passThroughParams
        model.mEditorSdkProject = PeldaLiaHelper.buildEditorProject(model)
        // The loaded project replaces the built one, and this is the project the rest of the flow
        // uses.
        model.mEditorSdkProject = EditorSdk2Utils.loadProject(model.mEditorSdkProject)
        return model
    }
}
