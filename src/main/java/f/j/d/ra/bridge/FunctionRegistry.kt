/*
 * Registers each bridge function of a TalriNorActivity as a JavaScript handler on that activity's
 * web view. registerAll builds one instance of each function class with the activity and passes it
 * to dispatch. dispatch registers it under two keys, its moduleName and its functionName, both
 * taken from the instance's class. The activity's webView must be non-null before registerAll
 * runs, or every dispatch registers nothing.
 */
package f.j.d.ra.bridge

import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.component.BindPhoneFunction
import com.dalrario.kwik.talrinor.bridge.function.component.CopyToClipboardFunction
import com.dalrario.kwik.talrinor.bridge.function.component.DownloadFunction
import com.dalrario.kwik.talrinor.bridge.function.component.LogoutFunction
import com.dalrario.kwik.talrinor.bridge.function.component.PublishPhotoFunction
import com.dalrario.kwik.talrinor.bridge.function.component.SelectCountryPhoneCodeFunction
import com.dalrario.kwik.talrinor.bridge.function.component.SelectPhotoFunction
import com.dalrario.kwik.talrinor.bridge.function.component.SendSMSFunction
import com.dalrario.kwik.talrinor.bridge.function.component.ShareFunction
import com.dalrario.kwik.talrinor.bridge.function.component.UploadContactsFunction
import com.dalrario.kwik.talrinor.bridge.function.interact.HasInstallAppFunction
import com.dalrario.kwik.talrinor.bridge.function.interact.SelectAndUploadMediaFunction
import com.dalrario.kwik.talrinor.bridge.function.interact.SubmitDataFunction
import com.dalrario.kwik.talrinor.bridge.function.mv.GoToMakeTemplateFunction
import com.dalrario.kwik.talrinor.bridge.function.view.ExitWebViewFunction
import com.dalrario.kwik.talrinor.bridge.function.view.LoadUrlOnNewPageFunction
import com.dalrario.kwik.talrinor.bridge.function.view.PopBackFunction
import com.kwai.yoda.bridge.YodaBaseWebView

object FunctionRegistry {
    /**
     * Each call creates fresh function instances bound to this activity, so a second call hands a
     * second set of instances to registerHandler.
     */
    fun registerAll(activity: TalriNorActivity) {
        dispatch(ExitWebViewFunction(activity))
        dispatch(LoadUrlOnNewPageFunction(activity))
        dispatch(PopBackFunction(activity))
        dispatch(HasInstallAppFunction(activity))
        dispatch(SelectAndUploadMediaFunction(activity))
        dispatch(SubmitDataFunction(activity))
        dispatch(BindPhoneFunction(activity))
        dispatch(CopyToClipboardFunction(activity))
        dispatch(LogoutFunction(activity))
        dispatch(PublishPhotoFunction(activity))
        dispatch(DownloadFunction(activity))
        dispatch(SelectCountryPhoneCodeFunction(activity))
        dispatch(SelectPhotoFunction(activity))
        dispatch(SendSMSFunction(activity))
        dispatch(ShareFunction(activity))
        dispatch(UploadContactsFunction(activity))
        dispatch(GoToMakeTemplateFunction(activity))
    }

    /**
     * Keys come from the function's class. For example, BindPhoneFunction in package
     * ...function.component gives module "component" and name "bindPhone", and SendSMSFunction
     * gives "sendSMS". The function object itself is the handler that registerHandler receives.
     */
    fun dispatch(function: BridgeFunction) {
        val view: YodaBaseWebView? = function.activity.webView
        // A null web view skips registration without error, so a function dispatched before the
        // view exists cannot be called from JavaScript.
        if (view != null) {
            view.javascriptBridge.registerHandler(
                function.moduleName,
                function.functionName,
                function)
        }
    }
}
