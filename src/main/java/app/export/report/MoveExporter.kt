/*
 * Exports a move-effect project to an MP4 file whose name is built from an MD5 of its edits, so
 * identical edits reuse an existing file. export checks for that file, reports the start, then
 * subscribes to exportWithLoading, which runs a PeldaLiaExportTask under a loading config; output
 * goes to a temp file that is renamed on completion. The exporter field holds the current
 * PriorityExportTask, set and read through the accessors and cleared by release.
 * buildExportOptions derives the output size from the first track's video stream.
 */
package app.export.report

import app.bridge.StorageDirs
import app.activity.BaseActivity
import app.export.EncodeConfigs
import app.peldalia.presenter.model.PeldaLiaProject
import app.network2.SchedulerPools
import f.j.d.export.PriorityExportTask
import org.apache.commons.codec.digest.DigestUtils
import com.dalrario.kwik.peldalia.R
import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo
import com.dalrario.kwik.util.rx.RxLoadingTransformer
import com.dalrario.kwik.util.rx.RxLoadingTransformer.LoadingConfig
import com.dalrario.kwik.util.rx.RxLoadingTransformer.ProgressEvent
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import io.reactivex.Observable
import java.io.File

/**
 * 移动特效导出类
 */
class MoveExporter {
  /**
   * Current export task; release() releases it and resets it to null, so a repeated release finds
   * null and does nothing.
   */
  private var exporter: PriorityExportTask? = null

  /**
   * 根据传入的项目参数操作Loading并真实导出；已有相同编辑内容的导出文件时直接返回该文件。
   *
   * @param   activity    Loading框使用的上下文
   * @param   project     项目参数
   * @return  一个导出结果的Observable。
   */
  fun export(activity: BaseActivity, project: PeldaLiaProject): Observable<File> {
    val hash = computeEditHash(project.mPeldaLiaInfo)
    val exportFile = File(StorageDirs.getFilesDir(), "move_export_$hash.mp4")
    // The same edit hash means the same edits, so the stored file is emitted without exporting
    // again.
    if (exportFile.exists()) {
      return Observable.just(exportFile)
    }

    // Export writes to a temp name first, so a run that never completes leaves no file under the
    // final name that the check above would accept.
    val tempFile = File(StorageDirs.getFilesDir(), "move_export_temp_$hash.mp4")
    // Runs when export() is called, not when the returned Observable is subscribed.
    ExportReporter.reportExportStart(tempFile.absolutePath, project.mPassThroughParams.mSessionId, project.mEditorSdkProject)
    val param = ProgressEvent(tempFile, 100)
    return Observable
      .create<File> {
        exportWithLoading(
          activity,
          tempFile,
          param,
          project
        ).map<File> { _ -> tempFile }
          .subscribe({ file -> it.onNext(file) }, { error -> it.onError(error) }, {
            // exportFile is emitted only if the rename succeeds; the stream completes either way.
            if (tempFile.renameTo(exportFile)) it.onNext(exportFile)
            it.onComplete()
          })
      }
      .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
      .observeOn(SchedulerPools.MAIN_SCHEDULER)
  }

  fun exportWithLoading(
    activity: BaseActivity,
    file: File,
    progressEvent: ProgressEvent<File>,
    project: PeldaLiaProject
  )
    : Observable<ProgressEvent<File>> {
    val loadingParam = LoadingConfig(activity)
    loadingParam.setCancelListener(ExportCancelListener(this))
    loadingParam.setDimming(false)
    loadingParam.setMaxProgress(100)
    loadingParam.setMessageRes(R.string.processing_and_wait)

    // PeldaLiaExportTask is the subscribe logic of this Observable, and the stream then passes
    // through RxLoadingTransformer with the loading config built above.
    return Observable
      .create(PeldaLiaExportTask(this, project, file, progressEvent))
      .compose(RxLoadingTransformer<ProgressEvent<File>>(loadingParam))
      .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
  }

  fun buildExportOptions(project: EditorSdk2.VideoEditorProject): EditorSdk2.ExportOptions {
    val options = EditorSdk2Utils.createDefaultExportOptions()

    var width: Double
    var height: Double

    // Needs at least one track asset; trackAssets[0] throws otherwise.
    project.let {
      val file = it.trackAssets[0].probedAssetFile
      val videoAsset = file.streams[file.videoStreamIndex]

      var rotation = videoAsset.rotation
      width = videoAsset.width.toDouble()
      height = videoAsset.height.toDouble()

      // With a rotation of 90 or 270 degrees the displayed frame swaps width and height.
      if (rotation == 90 || rotation == 270) {
        width = videoAsset.height.toDouble()
        height = videoAsset.width.toDouble()
      }
    }

    // 计算分辨率
    val encodeConfig = EncodeConfigs.getMoveEncodeConfig()
    var rate = 1.0
    // Scales the shorter side down to mWidth and the other side by the same ratio, truncated; e.g.
    // portrait 1080x1920 with mWidth 720 gives a rate of 0.667 and 720x1280. If the shorter side
    // is already at most mWidth, the default export size is kept.
    if (width < height) {
      if (encodeConfig.mWidth < width) {
        options.width = encodeConfig.mWidth
        rate = encodeConfig.mWidth.toDouble() / width
        options.height = (height * rate).toInt()
      }
    } else {
      if (encodeConfig.mWidth < height) {
        options.height = encodeConfig.mWidth
        rate = encodeConfig.mWidth.toDouble() / height
        options.width = (width * rate).toInt()
      }
    }
    options.x264Preset = encodeConfig.mX264Preset
    options.x264Params = encodeConfig.mX264Params

    return options
  }

  /**
   * Concatenates step types, every mask and motion path point (current and recover lists), the
   * move-effect points and the frame time in a fixed order, then MD5-hexes the result; the same
   * edits always give the same name.
   */
  private fun computeEditHash(peldaLiaInfo: PeldaLiaInfo): String {
    val builder = StringBuilder()

    for (step in peldaLiaInfo.mCurrentSteps) {
      builder.append(step.mType)
    }

    for (step in peldaLiaInfo.mRecoverSteps) {
      builder.append(step.mType)
    }

    for (edit in peldaLiaInfo.mMaskPathList) {
      for (point in edit.mPoints) {
        builder.append(point.x)
        builder.append(point.y)
      }
    }

    for (edit in peldaLiaInfo.mMotionPathList) {
      for (point in edit.mPoints) {
        builder.append(point.x)
        builder.append(point.y)
      }
    }

    for (edit in peldaLiaInfo.mMaskRecoverPathList) {
      for (point in edit.mPoints) {
        builder.append(point.x)
        builder.append(point.y)
      }
    }

    for (edit in peldaLiaInfo.mMotionRecoverPathList) {
      for (point in edit.mPoints) {
        builder.append(point.x)
        builder.append(point.y)
      }
    }

    peldaLiaInfo.mMoveEffectInfo.let {
      for (point in it.mMoveEffectPoints) {
        builder.append(point.mFromX)
        builder.append(point.mFromY)
        builder.append(point.mToX)
        builder.append(point.mToY)
      }

      builder.append(it.mMoveFrameTime)
    }

    return DigestUtils.md5Hex(builder.toString())
  }

  fun getExporter(): PriorityExportTask? = exporter

  fun setExporter(task: PriorityExportTask?) {
    exporter = task
  }

  fun release() {
    exporter?.release()
    exporter = null
  }
}
