/*
 * Saves and loads a PeldaLiaProject as JSON in a draft's info file, using one Gson setup for both
 * directions so the registered adapters read back what they wrote. Saving first records the
 * project's media paths (the image, plus the music file when set) through DraftManager, then
 * writes the JSON.
 */
package app.export.report

import android.text.TextUtils
import app.draft.store.DraftManager
import app.draft.store.DraftPaths
import app.editor.adapter.VideoEditorProjectAdapterFactory
import app.peldalia.presenter.model.PeldaLiaProject
import app.moveeffect.json.PeldaLiaStepAdapters
import app.net.api.JsonUtils
import app.util.file.FileUtils2
import com.google.gson.Gson

/**
 * PeldaLiaProject序列化与反序列化类
 */
object PeldaLiaProjectIo {
  @JvmStatic
  fun loadPeldaLiaProject(draftId: String): PeldaLiaProject {
    val editInfoJson = FileUtils2.readFileToString(DraftPaths.peldaLiaInfoFile(draftId))

    return createMoveImageGson().fromJson(editInfoJson, PeldaLiaProject::class.java)
  }

  @JvmStatic
  fun savePeldaLiaProject(
    peldaLiaProject: PeldaLiaProject,
    draftId: String
  ) {
    val mediaPaths = mutableListOf<String>()

    // 添加图片路径
    mediaPaths.add(peldaLiaProject.mImagePath)

    // 添加音乐路径
    val musicInfo = peldaLiaProject.mPassThroughParams.mMusicInfo
    // Music is optional; a null info or an empty path is left out of the mapping.
    if (musicInfo != null && !TextUtils.isEmpty(musicInfo.mFilePath)) {
      mediaPaths.add(musicInfo.mFilePath)
    }

    DraftManager.saveMediaMapping(
      DraftPaths.peldaLiaMappingFile(draftId),
      DraftPaths.peldaLiaMediasDir(draftId),
      mediaPaths
    )
    FileUtils2.writeStringToFile(DraftPaths.peldaLiaInfoFile(draftId), createMoveImageGson().toJson(peldaLiaProject))
  }

  @JvmStatic
  fun createMoveImageGson(): Gson {
    // Built from the shared JsonUtils.GSON so its settings carry over; each call makes a new
    // instance.
    val builder = JsonUtils.GSON.newBuilder()
    builder.registerTypeAdapterFactory(VideoEditorProjectAdapterFactory())
    builder.registerTypeAdapterFactory(PeldaLiaStepAdapters.createFactory())

    return builder.create()
  }
}
