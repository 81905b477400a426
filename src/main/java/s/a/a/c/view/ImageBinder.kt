/*
 * Lets subclasses decide how an image is put into an ImageView.
 */
package s.a.a.c.view

import android.widget.ImageView

abstract class ImageBinder {
    abstract fun bindImage(imageView: ImageView)
}
