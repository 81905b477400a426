package app.beldemex.holder.template

import com.dalrario.kwik.module.impl.mv.model.MVTemplate

/**
 * A wrapper class covering mv template.
 */
class MVTemplateWrapper(val mTemplate: MVTemplate)
