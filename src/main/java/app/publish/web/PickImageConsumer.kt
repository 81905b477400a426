/*
 * Takes the path array emitted by publishImages and wraps it in image edit parameters. It builds
 * pass-through parameters tagged with source "web" and media type "image", gets an edit intent
 * from the edit module bridge and starts it from the held activity.
 */
package app.publish.web

import androidx.fragment.app.FragmentActivity
import com.dalrario.kwik.module.impl.edit.EditModuleBridge
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams
import com.dalrario.kwik.module.impl.edit.params.ImageParams
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import app.proxy.ProxyRegistry
import io.reactivex.functions.Consumer

class PickImageConsumer(val activity: FragmentActivity) : Consumer<Array<String>> {

        override fun accept(paths: Array<String>) {
            val editParams = ImageParams(paths)
            val passThroughParams = PassThroughParams()
            passThroughParams.mPublishSource = "web"
            passThroughParams.mMediaType = "image"
            val intentParams = VideoEditIntentParams(editParams)
            // The pass-through parameters ride on the intent parameters, so the web source and
            // image type reach the editor with the paths.
            intentParams.passThroughParams = passThroughParams
            val intent = ProxyRegistry.get(EditModuleBridge::class.java).buildVideoEditIntent(intentParams)
            activity.startActivity(intent)
        }
    }
