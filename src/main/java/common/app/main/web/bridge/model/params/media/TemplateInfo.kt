/*
 * Gson model holding a template id read from the "templateId" key.
 */
package common.app.main.web.bridge.model.params.media

import com.google.gson.annotations.SerializedName

class TemplateInfo {
    @SerializedName("templateId")
    val templateId: String? = null
}
