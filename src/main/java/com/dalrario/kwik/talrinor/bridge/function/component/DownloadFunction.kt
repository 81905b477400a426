/*
 * Downloads a file named by a web page into the download directory. handle only asks
 * PermissionHelper, passing a SaveImageTask for the granted path and a CancelDownloadTask for the
 * refused one. downloadFile checks the directory name and the network, then queues a DownloadTask
 * whose outcome goes to a DownloadCallback.
 */
package com.dalrario.kwik.talrinor.bridge.function.component

import app.common.PermissionHelper
import f.j.d.ra.bridge.handler.CancelDownloadTask
import f.j.d.ra.bridge.handler.DownloadCallback
import f.j.d.ra.bridge.handler.SaveImageTask
import com.core.app.yodaweb.bridge.model.params.component.DownloadHandler
import download.manager.DownloadManager
import download.manager.DownloadTask
import app.util.CryptoUtils
import netinfo.NetworkUtils2
import com.core.util.file.FileDirs
import app.util.file.FileNames
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction
import java.io.File

class DownloadFunction(activity: TalriNorActivity) : GsonFunction<DownloadHandler>(activity) {


  override fun handle(callbackKey: String?, dataId: String?,
      params: DownloadHandler?, hostName: String?) {
    PermissionHelper.requestPermission(
        activity,
        SaveImageTask(this, callbackKey, dataId, params, hostName),
        CancelDownloadTask(this, callbackKey, dataId, hostName)
    )
  }




  /***
   * 下载图片
   */
  fun downloadFile(callbackKey: String?, dataId: String?,
      params: DownloadHandler?, hostName: String?) {
    if (params != null) {
      val url = params.url
      if (url != null) {
        // A dirName with a ".." segment could climb out of the download path, so the call ends
        // here and sends no reply.
        if (!isRelativeDirName(params.dirName)) {
          return
        }
        if (!NetworkUtils2.isNetworkAvailable()) {
          ToastUtil.error(
              R.string.network_failed_tip)
          return
        }
        val extension = FileNames.getExtension(url)
        // The name is the md5String hash of the url plus its extension, so the same url always
        // maps to the same file. For example, a url ending in ".png" gives "<hash>.png".
        val file = File(resolveFile(params),
            CryptoUtils.md5String(url) + "." + extension)
        val downloadTask = DownloadTask.Builder(url)
        // The directory and name are split back out of the File because the builder takes them
        // separately.
        val parent: File = file.parentFile
        downloadTask.setDirectory(parent.absolutePath)
        downloadTask.setFileName(file.name)
        DownloadManager.getInstance().addTask(downloadTask,
            DownloadCallback(this, params, callbackKey, dataId, hostName))
      }
    }
  }

  fun resolveFile(params: DownloadHandler): File {
    return File(FileDirs.getDownloadPath(activity, params.dirName))
  }

  /**
   * Null counts as relative. A name is rejected only if some segment, split on / or \, is exactly
   * "..". So "a/../b" fails, while "a..b" passes.
   */
  private fun isRelativeDirName(dirName: String?): Boolean {
    if (dirName == null) {
      return true
    }
    return dirName.split('/', '\\').none { it == ".." }
  }

  companion object


}
