/*
 * Callbacks the editor reports edit progress through; PeldaLiaFragment calls onCancel on back
 * press via the context's editorState.
 */
package app.peldalia

import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo

interface PeldaLiaListener {
  fun onCancel()
  fun onEditInfoChanged(editInfo: PeldaLiaInfo)
  fun onPlayingChanged(isPlaying: Boolean)
  fun onEditStateChanged(byPlayer: Boolean, editInfo: PeldaLiaInfo)
  fun onFrameTimeChanged(frameTime: Long)
  fun onEditStart(editInfo: PeldaLiaInfo)
  fun onEditEnd(editInfo: PeldaLiaInfo)
}
