/*
 * Groups a bottom sheet, its activity and an optional crop confirm listener; the lateinit fields
 * throw if read before being set.
 */
package app.editor.holder

import app.activity.BaseActivity
import app.sheet.BottomSheetFragment
import edit.crop.ImageCropFragment

class ComponentHolder {
    lateinit var fragment: BottomSheetFragment
    lateinit var activity: BaseActivity
    var controller: ImageCropFragment.CropConfirmListener? = null
}
