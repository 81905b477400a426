/*
 * Overrides nothing, so every video lifecycle event is ignored.
 */
package app.media

import com.google.android.gms.ads.VideoController

class VideoLifecycleCallback : VideoController.VideoLifecycleCallbacks()
