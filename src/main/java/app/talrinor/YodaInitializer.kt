/*
 * At application start, builds the web config with the back icon and level 5, initializes the Yoda
 * singleton with it, and only then asks it to request config.
 */
package app.talrinor

import android.app.Application
import app.init.InitModule
import com.dalrario.kwik.talrinor.R
import com.kwai.yoda.Yoda
import com.kwai.yoda.YodaInitConfig

class YodaInitializer : InitModule() {

    override fun onApplicationCreate(application: Application) {
        super.onApplicationCreate(application)
        val initConfigBuilder = YodaInitConfig.Builder(application)
        initConfigBuilder.setBackIcon(R.drawable.ic_webview_back)
        initConfigBuilder.setLevel(5)
        Yoda.get().initConfig(application, initConfigBuilder.build())
        Yoda.get().requestConfig()
    }

}
