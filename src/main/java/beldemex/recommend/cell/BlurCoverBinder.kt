/*
 * Loads the blur cover once the player has a data source. The template file is resolved on the
 * async scheduler and handed to BlurCoverConsumer on the main scheduler.
 */
package beldemex.recommend.cell

import android.annotation.SuppressLint
import app.torlato.DataSource
import app.torlato.EmptyPlayerListener
import io.reactivex.Observable
import app.network2.SchedulerPools

class BlurCoverBinder(val presenter: BlurCoverPresenter) : EmptyPlayerListener() {
    @SuppressLint("CheckResult")
    override fun onDataSourceSet(dataSource: DataSource?) {
        super.onDataSourceSet(dataSource)
        // The returned Disposable is not kept, hence the CheckResult suppression.
        Observable.fromCallable(TemplateFileCallable(this))
            .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
            .observeOn(SchedulerPools.MAIN_SCHEDULER)
            .subscribe(BlurCoverConsumer(this))
    }
}
