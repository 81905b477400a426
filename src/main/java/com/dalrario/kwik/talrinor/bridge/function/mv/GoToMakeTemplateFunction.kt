/*
 * Starts an MV template request. After a network check it fetches the template config by id, maps
 * the response with ResponseMapper, applies RxLoadingTransformer and hands the outcome to the
 * template consumers.
 */
package com.dalrario.kwik.talrinor.bridge.function.mv

import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.util.rx.RxLoadingTransformer
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction
import app.talrinor.config.HttpHolder
import common.app.main.web.bridge.handler.template.TemplateErrorConsumer
import common.app.main.web.bridge.handler.template.TemplateSuccessConsumer
import common.app.main.web.bridge.model.params.media.TemplateInfo
import app.network.ResponseMapper
import app.network2.SchedulerPools
import netinfo.NetworkUtils2

/**
 * 单击 MV 模板，点击使用并制作时候
 */
class GoToMakeTemplateFunction(activity: TalriNorActivity) : GsonFunction<TemplateInfo>(activity) {

    override fun handle(moduleName: String?, functionName: String?, params: TemplateInfo?, rawParams: String?) {
        if (params != null && params.templateId != null) {
            val loadingConfig = RxLoadingTransformer.LoadingConfig(activity)
            // The loading config is built before this check, so with no connection only the error
            // toast shows and nothing is fetched.
            if (!NetworkUtils2.isNetworkConnected()) {
                ToastUtil.error(R.string.network_failed_tip)
                return
            }
            // observeOn comes after compose, so the success consumer and the shared error consumer
            // instance run on the main scheduler.
            HttpHolder.getHttpApi()
                    .fetchConfigTemplate(params.templateId)
                    .map(ResponseMapper())
                    .compose(RxLoadingTransformer(loadingConfig))
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(TemplateSuccessConsumer(this), TemplateErrorConsumer.instance)
        }
    }
}
