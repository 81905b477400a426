/*
 * Hosts the move editor panel in a plain listening fragment. onCreateView inflates the bottom
 * layout and creates the tab presenter. onActivityCreated fills the editor context with the host
 * activity, this fragment and a new event bus, gives the state a fresh history, and binds the
 * presenter to state and context. Builder writes project, edit info and listener into those two
 * objects before the fragment is attached. A restored instance never creates a presenter and
 * removes itself, and onDestroy releases the presenter only if one was made.
 */
package app.peldalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.BaseActivity
import app.sheet.ListeningBaseFragment
import move.edit.PeldaLiaHistory
import app.moveeffect.tabs.BaseTabView
import app.moveeffect.tabs.PeldaLiaTabs
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.core.main.event.bus.EventBus
import com.dalrario.kwik.moveeffect.R
import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

/**
 * Same editor wiring as PeldaLiaFragment, but without back handling or a source. Builder state
 * lives only in fields, so it does not survive recreation.
 */
class PeldaLiaDialogFragment : ListeningBaseFragment() {
  /**
   * Stays null after a restore, because onCreateView returns before creating it, so later uses go
   * through safe calls.
   */
  var presenter: BaseTabView? = null

  /**
   * Both objects exist from construction, so Builder.build can write into them before any
   * lifecycle callback runs.
   */
  var listenerRegistry: MoveEditorState
  var controller: MoveEditorContext

  init {
    listenerRegistry = MoveEditorState()
    controller = MoveEditorContext()
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter?.release()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val view = inflater.inflate(
      R.layout.move_edit_bottom_layout,
      container,
      false
    )
    // A restored instance skips creating the tabs, because onActivityCreated will remove it
    // anyway.
    if (savedInstanceState != null) {
      return view
    }
    presenter = PeldaLiaTabs()
    presenter!!.create(view)
    return view
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    if (savedInstanceState != null) {
      // Restored by the system: drop this fragment instead of rebuilding the editor
      val fm = activity?.supportFragmentManager
      val ft = fm?.beginTransaction()
      ft?.let {
        it.remove(this)
        it.commit()
      }
      return
    }
    // The host activity must be a BaseActivity, or this cast throws.
    controller.activity = activity as BaseActivity
    controller.fragment = this
    controller.listenerBus = EventBus()
    listenerRegistry.stepManager =
      PeldaLiaHistory()
    presenter?.bind(listenerRegistry, controller)
  }

  class Builder : Any() {
    private var project: EditorSdk2.VideoEditorProject? = null
    private var editInfo: PeldaLiaInfo? = null
    private var listener: PeldaLiaListener? = null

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

    /**
     * Unlike PeldaLiaFragment.Builder, this does not set moveType or moveImageType.
     */
    fun build(): PeldaLiaDialogFragment {
      val fragment = PeldaLiaDialogFragment()
      // Each value is copied only when set, so an unset field leaves the default from the
      // MoveEditorState or MoveEditorContext constructor in place.
      if (project != null) {
        fragment.listenerRegistry.editorSdkProject = project!!
      }
      if (listener != null) {
        fragment.controller.editorState = listener
      }
      if (editInfo != null) {
        fragment.listenerRegistry.mPeldaLiaInfo = editInfo!!
      }
      return fragment
    }
  }
}
