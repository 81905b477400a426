/*
 * Draws a move effect on frames the video editor passes to this external filter. The editor calls
 * init, which builds the renderer and sizes it to the project's computed width and height. After
 * that, filterOriginalFrame renders into the request's target framebuffer whenever enabled is
 * true, and callers push move points and the frame time into the renderer. Before init, those
 * updates do nothing because the renderer is still null.
 */
package app.peldalia.filter

import android.util.Log
import app.config.test.TestConfig
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ExternalFilterFrameData
import com.kwai.video.editorsdk2.ExternalFilterInitParams
import com.kwai.video.editorsdk2.ExternalFilterRequest
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2
import com.kwai.video.editorsdk2.ExternalFilterResult
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import org.wysaid.nativePort.CGEMoveEffectWrapper

class MoveImageFilterRequestListener(
  private var editorProject: EditorSdk2.VideoEditorProject,
) :
  ExternalFilterRequestListenerV2() {
  var renderer: CGEMoveEffectWrapper? = null
  /**
   * Starts false, so no move effect is drawn until a caller sets it.
   */
  var enabled = false
  override fun filterOriginalFrame(externalFilterRequest: ExternalFilterRequest): ExternalFilterResult {
    if (enabled) {
      Log.d(TAG, "move image filter rendering ...")
      renderer?.let {
        val time = externalFilterRequest.renderPos
        // Only the first frame data entry is used as the source texture.
        val frameData = externalFilterRequest.frameData[0] as ExternalFilterFrameData
        val srcTex = frameData.texture
        val targetFbo = externalFilterRequest.targetFbo
        it.render(time, srcTex, 0, targetFbo)
      }
    }
    // The base result is returned whether or not the effect was drawn.
    return super.filterOriginalFrame(externalFilterRequest)
  }

  override fun init(params: ExternalFilterInitParams?) {
    renderer = CGEMoveEffectWrapper()
    // The test flag turns on debug logging and mesh drawing.
    if (TestConfig.isMoveMesh()) {
      renderer!!.setDebugLog(true)
      renderer!!.setMeshEnable(true)
      renderer!!.setMeshColor(1.0f, 1.0f, 1.0f, 1.0f)
    }
    renderer!!.setBorderWidth(10.0f)
    renderer!!.setSize(
      EditorSdk2Utils.getComputedWidth(
        editorProject
      ), EditorSdk2Utils.getComputedHeight(editorProject)
    )
    super.init(params)
  }

  fun updateMovePoints(effectPoint: ArrayList<CGEMoveEffectWrapper.Point>) {
    // An empty list clears the points and returns before any logging.
    if (effectPoint.isEmpty()) {
      renderer?.setEmptyPoints()
      return
    }
    renderer?.setMovePoint(effectPoint)
    Log.d(TAG, "move image filter updateMovePoint ...")
    effectPoint.forEach {
      Log.d(TAG, it.toString())
    }
  }

  fun updateFrameTime(frameTime: Long) {
    Log.d(TAG, "move image filter updateFrameTime ... frameTime = $frameTime")
    renderer?.setFrameTime(frameTime)
  }

  fun releaseRenderer() {
    renderer?.release()
  }

  companion object {
    private const val TAG = "MIFilterRequestListener"
  }
}
