/*
 * Holds one library entry for a config id, carrying a text, a single template or a template list
 * response, depending on which constructor built it.
 */
package app.mv.library

import com.dalrario.kwik.module.impl.mv.model.MVTemplate
import app.mv.model.MVTemplateListResponse

class LibraryItem {
    val configId: Int
    var text: String? = null
        private set
    var template: MVTemplate? = null
        private set
    var templateResponse: MVTemplateListResponse? = null
        private set

    /**
     * Each constructor sets one payload and leaves the other two null; private setters keep them
     * fixed afterwards.
     */
    constructor(configId: Int, text: String) {
        this.configId = configId
        this.text = text
    }

    constructor(configId: Int, template: MVTemplate) {
        this.configId = configId
        this.template = template
    }

    constructor(configId: Int, templateResponse: MVTemplateListResponse) {
        this.configId = configId
        this.templateResponse = templateResponse
    }

    companion object
}
