/*
 * Turns an activity result carrying a COUNTRY_CODE extra into a reply for a
 * SelectCountryPhoneCodeFunction call. The reply is either a 999001 cancel or a JsPhoneCodeResult
 * holding the code.
 */
package f.j.d.ra.bridge.handler

import android.app.Activity
import android.content.Intent
import app.activity.callback.ActivityResultListener
import app.common.ResourceUtils
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.bridge.function.component.SelectCountryPhoneCodeFunction
import com.dalrario.kwik.talrinor.bridge.model.result.component.JsPhoneCodeResult

class PhoneCodeCallback(
    private val function: SelectCountryPhoneCodeFunction,
    private val callbackId: String?,
    private val methodName: String?,
    private val data: String?
) : ActivityResultListener {
    /**
     * The Intent parameter named data shadows the String property, so the echoed request data is
     * reached as this.data.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Anything but RESULT_OK, or a null intent, answers 999001 as a cancel.
        if (resultCode != Activity.RESULT_OK || data == null) {
            this.function.sendResult(
                this.callbackId,
                this.methodName,
                999001,
                ResourceUtils.getFormattedString(R.string.user_canceled),
                this.data
            )
            return
        }
        // substring(1) drops the first character, so a value such as "+44" becomes "44". The extra
        // must be present and non-empty: a missing one throws NullPointerException, and an empty
        // one throws StringIndexOutOfBoundsException.
        val countryCode = data!!.getStringExtra("COUNTRY_CODE")!!.substring(1)
        val jsPhoneCodeResult = JsPhoneCodeResult()
        jsPhoneCodeResult.setPhoneCode(countryCode)
        this.function.sendResultParams(jsPhoneCodeResult, this.callbackId, this.methodName, null, this.data)
    }
}
