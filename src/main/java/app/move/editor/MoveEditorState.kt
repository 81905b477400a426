package app.move.editor

import move.edit.PeldaLiaHistory
import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

/**
 * Both lateinit fields must be set before use; each state starts with its own fresh PeldaLiaInfo.
 */
class MoveEditorState {
    lateinit var editorSdkProject: EditorSdk2.VideoEditorProject
    lateinit var stepManager: PeldaLiaHistory
    var moveType: String = "move"
    var moveImageType: String = "move_image"
    var mPeldaLiaInfo: PeldaLiaInfo = PeldaLiaInfo()
}
