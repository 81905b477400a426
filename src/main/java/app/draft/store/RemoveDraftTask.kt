/*
 * Runnable wrapper that lets deleteDraft be submitted to an executor.
 */
package app.draft.store

internal class RemoveDraftTask(private val draftId: String) : Runnable {

    override fun run() {
        DraftManager.deleteDraft(draftId)
    }
}
