/*
 * Resolves the template file on the async scheduler for BlurCoverBinder. The template is read from
 * the presenter when call runs, not when the callable is created.
 */
package beldemex.recommend.cell

import beldemex.recommend.helper.TemplateFileHelper
import java.io.File
import java.util.concurrent.Callable

class TemplateFileCallable(private val binder: BlurCoverBinder) : Callable<File> {
    override fun call(): File {
        return TemplateFileHelper.resolveFile(binder.presenter.template)
    }
}
