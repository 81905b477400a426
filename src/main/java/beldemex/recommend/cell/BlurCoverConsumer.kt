/*
 * Runs on the main scheduler chosen by BlurCoverBinder. It makes the blur cover visible again and
 * loads it from the resolved template file.
 */
package beldemex.recommend.cell

import android.net.Uri
import android.view.View
import io.reactivex.functions.Consumer
import java.io.File

class BlurCoverConsumer(private val binder: BlurCoverBinder) : Consumer<File> {
    override fun accept(file: File) {
        binder.presenter.mBlurCoverView.visibility = View.VISIBLE
        binder.presenter.mBlurCoverView.setImageUri(Uri.fromFile(file))
    }
}
