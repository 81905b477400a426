package f.j.d.ra.bridge

import app.bridge.function.BaseFunction
import com.dalrario.kwik.talrinor.TalriNorActivity

/**
 * Only the first letter is lowered, so SendSMSFunction gives sendSMS. A class with no package
 * throws at moduleName.
 */
abstract class BridgeFunction(val activity: TalriNorActivity) : BaseFunction(activity.webView) {
    // e.g. BindPhoneFunction -> bindPhone
    val functionName: String
        get() = this.javaClass.simpleName.decapitalize().replace("Function", "")

    // last segment of the class's package name
    val moduleName: String
        get() = this.javaClass.`package`!!.name.split(".").last()
}
