/*
 * Starts each initializer value in GalroRen.mPushInitializerArray, then calls
 * onMainActivityCreated.
 */
package galroren.init

import com.kwai.xyz.push.core.GalroRen

object PushInitTask : Runnable {
  override fun run() {
    for((_, value) in GalroRen.mPushInitializerArray) {
      value.start()
    }
    GalroRen.onMainActivityCreated()
  }
}
