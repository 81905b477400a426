/*
 * Tracks whether the app process is in the foreground from ProcessLifecycleOwner start and stop
 * events, and forwards activity-creation callbacks to added listeners. register must be called
 * with the Application before either of these works, and isForeground reads true until the first
 * stop event arrives.
 */
package com.kwai.xyz.push.core.util.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.push.util.activity.ActivityLifecycleCallbacks
import app.push.util.activity.ActivityLifecycleListener

object ProcessLifecycle : ActivityLifecycleCallbacks(), LifecycleObserver {
  
  var isForeground: Boolean = true
    private set
  
  /**
   * Because this is a set, a listener added twice is still notified only once for each created
   * activity.
   */
  private val listeners = HashSet<ActivityLifecycleListener>(4)
  
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private fun onBackground() {
    isForeground = false
  }
  
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private fun onForeground() {
    isForeground = true
  }
  
  fun register(application: Application) {
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    application.registerActivityLifecycleCallbacks(this)
  }
  
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    super.onActivityCreated(activity, savedInstanceState)
    listeners.forEach { it.onActivityCreated(activity, savedInstanceState) }
  }
  
  fun addListener(listener: ActivityLifecycleListener) {
    listeners.add(listener)
  }
}
