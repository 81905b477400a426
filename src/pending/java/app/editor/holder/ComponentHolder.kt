package app.editor.holder

import app.activity.BaseActivity
import app.sheet.BottomSheetFragment
import edit.crop.ImageCropFragment

class ComponentHolder {
    lateinit var mFragment: BottomSheetFragment
    /**
     * Both lateinit fields must be assigned before they are read.
     */
    lateinit var mActivity: BaseActivity
    var controller: ImageCropFragment.CropConfirmListener? = null
}
