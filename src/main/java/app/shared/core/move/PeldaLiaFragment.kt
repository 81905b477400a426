package app.shared.core.move

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.main.event.bus.EventBus
import app.editor.media.player.PlayerController
import app.export.report.MoveExporter
import app.export.report.PeldaLiaHelper
import app.export.report.PeldaLiaProjectIo
import app.moveeffect.range.FlaggedIndex
import app.net.api.JsonUtils
import app.network2.SchedulerPools
import app.peldalia.PeldaLiaDialogFragment
import app.peldalia.PeldaLiaListener
import app.peldalia.presenter.BaseMovePresenter
import app.peldalia.presenter.FilterPresenter
import app.peldalia.presenter.MovePlayerPresenter
import app.peldalia.presenter.PlayerLifecycleCallback
import app.peldalia.presenter.context.PeldaLiaContext
import app.peldalia.presenter.model.PeldaLiaProject
import app.proxy.ProxyRegistry
import app.publish.intent.PublishIntentHelper
import app.sheet.ListeningBaseFragment
import com.dalrario.kwik.module.impl.edit.EditModuleBridge
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams
import com.dalrario.kwik.module.impl.edit.params.VideoParams
import com.dalrario.kwik.module.impl.move.PeldaLiaParams
import com.dalrario.kwik.module.impl.publish.PublishIntentParams
import com.dalrario.kwik.module.impl.publish.PublishModuleBridge
import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo
import com.dalrario.kwik.peldalia.PeldaLiaActivity
import com.dalrario.kwik.peldalia.R
import app.activity.pagestats.ErrorReporter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions

/**
 * The move-image page: the picked photo ("move_image_params" moveName) or the move draft (moveId)
 * loaded as a project, its preview with the move effect, the move tabs below it, Next to export
 * and publish, and the tabs' Pro edit to export and open the video editor.
 */
class PeldaLiaFragment : ListeningBaseFragment() {
  lateinit var model: PeldaLiaProject
  lateinit var pageContext: PeldaLiaContext
  val presenter = BaseMovePresenter()
  var loading: Disposable? = null
  private val exports = CompositeDisposable()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.move_image_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val activity = requireActivity() as PeldaLiaActivity
    val params: PeldaLiaParams = activity.intent.getParcelableExtra("move_image_params")!!
    val project = if (params.moveId != null) PeldaLiaHelper.loadDraftModel(params.moveId, activity)
    else PeldaLiaHelper.loadPeldaLiaModel(activity, params)
    loading = project.subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
      .observeOn(SchedulerPools.MAIN_SCHEDULER)
      .subscribe({ bindProject(view, activity, it) }, { error ->
        ErrorReporter.reportError(error)
        activity.finish()
      })
    view.findViewById<View>(R.id.back)!!.setOnClickListener { activity.onBackPressed() }
  }

  fun bindProject(view: View, activity: PeldaLiaActivity, project: PeldaLiaProject) {
    model = project
    pageContext = PeldaLiaContext()
    pageContext.mActivity = activity
    pageContext.mListenerBus = EventBus()
    pageContext.mPlayer = PlayerController(activity, model.mPassThroughParams)
    pageContext.mPlayer.setProject(model.mEditorSdkProject)
    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(PlayerLifecycleCallback(pageContext), false)

    presenter.add(0, MovePlayerPresenter())
    presenter.add(0, FilterPresenter())
    presenter.create(view)
    presenter.bind(model, pageContext)
    pageContext.mPlayer.play()

    val tabs = PeldaLiaDialogFragment.Builder()
      .withProject(model.mEditorSdkProject)
      .withEditInfo(model.mPeldaLiaInfo)
      .withListener(EditListener())
      .build()
    childFragmentManager.beginTransaction().replace(R.id.move_edit_container, tabs).commitAllowingStateLoss()
    view.findViewById<View>(R.id.next)!!.setOnClickListener { publish(activity) }
  }

  /** The exported video goes to publishing with the project's size, duration and source. */
  fun publish(activity: PeldaLiaActivity) {
    pageContext.mPlayer.pausePlayer()
    // the export stream names the file at each progress step; the last is the finished video
    exports.add(MoveExporter().export(activity, model).lastElement().subscribe({ file ->
      val params = PublishIntentParams(file)
      params.sourceType = 1
      params.sourceName = model.mDraftId
      params.extraText = JsonUtils.GSON.toJson(PeldaLiaHelper.toPublishParams(model))
      params.passThroughParams = model.mPassThroughParams
      activity.startActivityForCallback(ProxyRegistry.get(PublishModuleBridge::class.java).buildPublishIntent(params), 35) { _, resultCode, data ->
        // a post saved as a draft keeps this move project under the draft's id (publish's Back reopens it here)
        if (resultCode == Activity.RESULT_OK && PublishIntentHelper.isDraft(data)) {
          val draftId = PublishIntentHelper.getText(data)
          model.mDraftId = draftId
          Observable.fromCallable { PeldaLiaProjectIo.savePeldaLiaProject(model, draftId) }
            .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
            .subscribe(Functions.emptyConsumer(), ErrorReporter::reportError)
        }
        // a draft or a post ends this page (as the MV page and the poster do)
        if (resultCode == Activity.RESULT_OK && PublishIntentHelper.isDraftOrPost(data)) {
          activity.setResult(Activity.RESULT_OK, data)
          activity.finish()
        }
      }
    }, ErrorReporter::reportError))
  }

  /** Pro edit: the exported video opens in the video editor (as MV's pro edit does); a post made there ends this page. */
  fun proEdit(activity: PeldaLiaActivity) {
    pageContext.mPlayer.pausePlayer()
    exports.add(MoveExporter().export(activity, model).lastElement().subscribe({ file ->
      val videoParams = VideoParams(arrayOf(file.absolutePath))
      videoParams.keepAudio = true
      videoParams.path = JsonUtils.GSON.toJson(PeldaLiaHelper.toPublishParams(model))
      val params = VideoEditIntentParams(videoParams)
      params.text = model.mDraftId
      params.passThroughParams = model.mPassThroughParams
      activity.startActivityForCallback(ProxyRegistry.get(EditModuleBridge::class.java).buildVideoEditIntent(params), 52) { _, resultCode, data ->
        if (resultCode == Activity.RESULT_OK && PublishIntentHelper.isPost(data)) {
          activity.setResult(Activity.RESULT_OK, data)
          activity.finish()
        }
      }
    }, ErrorReporter::reportError))
  }

  override fun onDestroyView() {
    loading?.dispose()
    exports.clear()
    if (::pageContext.isInitialized) {
      presenter.destroy()
      pageContext.mPlayer.release()
    }
    super.onDestroyView()
  }

  /** The tabs' edits reach the preview's move filter (FilterPresenter) through the page's bus. */
  inner class EditListener : PeldaLiaListener {
    override fun onCancel() {}

    override fun onEditInfoChanged(editInfo: PeldaLiaInfo) {
      model.mPeldaLiaInfo = editInfo
      pageContext.mListenerBus.post(FlaggedIndex(0))
    }

    override fun onPlayingChanged(isPlaying: Boolean) {}

    override fun onEditStateChanged(byPlayer: Boolean, editInfo: PeldaLiaInfo) {
      pageContext.mListenerBus.post(FlaggedIndex(2, byPlayer))
    }

    override fun onFrameTimeChanged(frameTime: Long) {
      model.mPeldaLiaInfo.mMoveEffectInfo.mMoveFrameTime = frameTime
      pageContext.mListenerBus.post(FlaggedIndex(1))
    }

    override fun onEditStart(editInfo: PeldaLiaInfo) {
      proEdit(pageContext.mActivity)
    }

    override fun onEditEnd(editInfo: PeldaLiaInfo) {}
  }
}
