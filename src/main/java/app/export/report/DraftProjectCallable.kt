/*
 * Loads the project saved under a draft id and stamps that id onto the returned model, for use
 * with Observable.fromCallable.
 */
package app.export.report

import app.peldalia.presenter.model.PeldaLiaProject
import java.util.concurrent.Callable

internal class DraftProjectCallable(private val draftId: String) : Callable<PeldaLiaProject> {
    override fun call(): PeldaLiaProject {
        val model = PeldaLiaProjectIo.loadPeldaLiaProject(draftId)
        model.mDraftId = draftId
        return model
    }
}
