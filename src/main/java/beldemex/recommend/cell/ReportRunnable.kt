/*
 * Prepares the template captured by CoverImageListener; it runs on the async scheduler after the
 * cover's final image is set.
 */
package beldemex.recommend.cell

import beldemex.recommend.helper.TemplateFileHelper

class ReportRunnable(private val listener: CoverImageListener) : Runnable {

    override fun run() {
        TemplateFileHelper.prepareTemplate(listener.template)
    }
}
