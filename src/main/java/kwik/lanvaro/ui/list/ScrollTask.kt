/*
 * Re-runs the owning CenterScrollTask's scroll through its presenter, which posts a fresh check.
 */
package kwik.lanvaro.ui.list

class ScrollTask(val task: CenterScrollTask) : Runnable {
    override fun run() {
        task.presenter.scrollTo(task.index, task.view)
    }
}
