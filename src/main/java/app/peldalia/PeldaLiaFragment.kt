/*
 * Shows the move editor as a bottom sheet. onCreateView inflates the bottom layout and creates the
 * tab presenter. onActivityCreated fills the editor context with the host activity, this fragment
 * and a new event bus, gives the state a fresh history, and binds the presenter to both. Builder
 * has to supply all state before the sheet is shown, because a system-recreated instance skips the
 * binding. Pressing back hides the motion mask, tells the listener the edit was cancelled, and
 * then defers to the base sheet.
 */
package app.peldalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.BaseActivity
import app.sheet.BottomSheetFragment
import move.edit.PeldaLiaHistory
import app.moveeffect.tabs.BaseTabView
import app.moveeffect.tabs.PeldaLiaTabs
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.core.main.event.bus.EventBus
import com.dalrario.kwik.moveeffect.R
import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo
import com.dalrario.kwik.moveeffect.widget.MotionMaskView
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

class PeldaLiaFragment : BottomSheetFragment() {
  /**
   * Set in onCreateView on every call, restored or not, and onDestroy reads it without a guard.
   */
  lateinit var mPresenter: BaseTabView

  var listenerRegistry: MoveEditorState
  var controller: MoveEditorContext

  init {
    listenerRegistry = MoveEditorState()
    controller = MoveEditorContext()
  }

  override fun onBackPressed(): Boolean {
    view?.findViewById<MotionMaskView>(R.id.motion_mask_view)?.visibility = View.GONE
    // editorState is the PeldaLiaListener given to Builder. It stays null when none was given, and
    // then the cancel call is skipped.
    controller.editorState?.onCancel()
    return super.onBackPressed()
  }

  override fun shouldRestore(): Boolean = false

  override fun onDestroy() {
    super.onDestroy()
    mPresenter.release()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(
      R.layout.move_edit_bottom_layout,
      container,
      false
    )
    // Unlike the dialog version, the tabs are created even on a restored sheet, so release in
    // onDestroy has something to release.
    mPresenter = PeldaLiaTabs()
    mPresenter.create(view)
    return view
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Remade by the system, the sheet has lost what Builder set: it closes (shouldRestore) instead
    // of binding the tabs to an empty state.
    if (savedInstanceState != null) {
      return
    }
    // The host activity must be a BaseActivity, or this cast throws.
    controller.activity = activity as BaseActivity
    controller.fragment = this@PeldaLiaFragment
    controller.listenerBus = EventBus()
    listenerRegistry.stepManager =
      PeldaLiaHistory()
    mPresenter.bind(listenerRegistry, controller)
  }

  class Builder : Any() {
    private var project: EditorSdk2.VideoEditorProject? = null
    private var editInfo: PeldaLiaInfo? = null
    private var listener: PeldaLiaListener? = null
    private var source = "move"

    fun withProject(project: EditorSdk2.VideoEditorProject): Builder {
      this.project = project
      return this
    }

    fun withEditInfo(editInfo: PeldaLiaInfo?): Builder {
      this.editInfo = editInfo
      return this
    }

    fun withListener(listener: PeldaLiaListener): Builder {
      this.listener = listener
      return this
    }

    fun withSource(source: String): Builder {
      this.source = source
      return this
    }

    fun build(): PeldaLiaFragment {
      val fragment = PeldaLiaFragment()
      if (project != null) {
        fragment.listenerRegistry.editorSdkProject = project!!
      }
      if (listener != null) {
        fragment.controller.editorState = listener
      }
      if (editInfo != null) {
        fragment.listenerRegistry.mPeldaLiaInfo = editInfo!!
      }
      // moveType is "move" unless withSource replaced it, while moveImageType is set to
      // "video_edit" for every sheet built here.
      fragment.listenerRegistry.moveType = source
      fragment.listenerRegistry.moveImageType = "video_edit"
      return fragment
    }
  }
}
