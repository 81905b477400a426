/*
 * One shared Consumer that discards every progress event, for subscribers that only need the error
 * and completion callbacks.
 */
package app.export.report

import com.dalrario.kwik.util.rx.RxLoadingTransformer
import io.reactivex.functions.Consumer
import java.io.File

internal class NoOpConsumer<T> : Consumer<RxLoadingTransformer.ProgressEvent<File>> {
    override fun accept(event: RxLoadingTransformer.ProgressEvent<File>) {}

    companion object {
        val instance: Consumer<*> = NoOpConsumer<Any>()
    }
}
