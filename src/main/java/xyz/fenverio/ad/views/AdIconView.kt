/*
 * Image view whose picture is drawn by an ImageBinder.
 */
package xyz.fenverio.ad.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.annotation.Keep

import s.a.a.c.view.ImageBinder

@Keep
class AdIconView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Hands this view to the binder, which sets the image itself.
     */
    fun setImage(image: ImageBinder) {
        image.bindImage(this)
    }

}
