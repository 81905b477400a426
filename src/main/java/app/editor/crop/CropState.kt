/*
 * Mutable holder for a crop rect, its pixel size and scale.
 */
package app.editor.crop

import android.graphics.RectF

class CropState {
    var cropRect: RectF? = null
    var cropWidth: Int = 0
    var cropHeight: Int = 0
    var scale: Float = 0.toFloat()
}
