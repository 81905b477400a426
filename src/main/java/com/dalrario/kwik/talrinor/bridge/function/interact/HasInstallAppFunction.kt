/*
 * Tells the web page whether the app named by the params' identifier is installed, replying with a
 * success result or error code 999002.
 */
package com.dalrario.kwik.talrinor.bridge.function.interact

import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction
import com.dalrario.kwik.talrinor.bridge.model.result.JsSuccessResult
import app.publish.identifier.IdentifierInfo
import app.util.AppChecker

class HasInstallAppFunction(activity: TalriNorActivity) : GsonFunction<IdentifierInfo>(activity) {

    override fun handle(moduleName: String?, functionName: String?, params: IdentifierInfo?, rawParams: String?) {
        // A null params object passes a null identifier to the checker, and what the checker
        // returns then decides the branch.
        if (AppChecker.isPackageInstalled(params?.mIdentifier)) {
            sendResultParams(JsSuccessResult(), moduleName, functionName, null, rawParams)
        } else {
            // 应用没有安装的时候返回错误码
            sendResult(moduleName, functionName, 999002, null, rawParams)
        }
    }
}
