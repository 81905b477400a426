/*
 * Pulls push messages in the background through WorkManager. schedulePeriodicWork enqueues a
 * unique hourly job that runs only while a network connection is available, and each run calls
 * PullManager.pull.
 */
package com.kwai.xyz.push.core.pull.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.push.pull.PullManager
import app.push.util.PushLog
import com.kwai.xyz.push.core.GalroRen
import java.util.concurrent.TimeUnit

class PushPullWorker(
  context: Context,
  workerParams: WorkerParameters
) : Worker(context, workerParams) {
  override fun doWork(): Result {
    PushLog.debug(TAG, "doWork() called")
    PullManager.pull()
    // Success is returned once pull returns, so WorkManager does not retry this run.
    return Result.success()
  }
  
  companion object {
    private const val TAG = "PushPullWorker"
    
    fun schedulePeriodicWork() {
      PushLog.debug(TAG, "startPeriodicWork() called")
      val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
      
      val pushPullWorkRequest = PeriodicWorkRequest.Builder(
        PushPullWorker::class.java,
        60,
        TimeUnit.MINUTES
      ).setConstraints(constraints).build()
      
      // With KEEP under the unique name "push-pull", repeated calls leave an already-enqueued job
      // and its schedule as they are instead of replacing them.
      WorkManager.getInstance(GalroRen.globalContext)
        .enqueueUniquePeriodicWork(
          "push-pull",
          ExistingPeriodicWorkPolicy.KEEP,
          pushPullWorkRequest
        )
    }
  }
}
