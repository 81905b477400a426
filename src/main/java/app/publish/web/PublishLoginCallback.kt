/*
 * Activity-result handler that publishOrLogin attaches to the login request. On an OK result it
 * publishes the stored file with publishFile, which receives mSource as the cover path.
 */
package app.publish.web

import android.content.Intent
import app.activity.callback.ActivityResultDispatcher
import com.dalrario.kwik.model.Me

class PublishLoginCallback(val mFilePath: String,
                                           val mSource: String,
                                           val mUploaderType: Int) : ActivityResultDispatcher() {

        override fun onResultOk(data: Intent?) {
            val me = Me.getInstance()
            // An OK result alone is not enough; if no user is logged in, nothing is published.
            if (me.isLoggedIn) {
                PublishWebHelper.publishFile(mFilePath, mSource, mUploaderType)
            }
        }
    }
