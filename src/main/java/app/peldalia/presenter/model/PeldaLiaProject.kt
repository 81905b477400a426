package app.peldalia.presenter.model

import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

/**
 * 移动影像编辑页面对应的数据模型。
 */
class PeldaLiaProject {
  /**
   * 备份文件使用的草稿ID
   */
  @SerializedName("draftId")
  var mDraftId = ""

  /**
   * 编辑器SDK工程
   */
  @SerializedName("editSdkProject")
  lateinit var mEditorSdkProject: EditorSdk2.VideoEditorProject

  /**
   * 编辑信息
   */
  @SerializedName("peldaLiaInfo")
  var mPeldaLiaInfo = PeldaLiaInfo()

  /**
   * 待处理图片
   */
  @SerializedName("imagePath")
  lateinit var mImagePath: String

  /**
   * 透传参数
   */
  @SerializedName("passThroughParams")
  lateinit var mPassThroughParams: PassThroughParams
}
