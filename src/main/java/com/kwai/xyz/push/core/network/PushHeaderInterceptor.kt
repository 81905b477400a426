/*
 * Adds user, locale, device, version and time zone headers to each outgoing request before it
 * proceeds. Most values come from GalroRen.initConfig, so that config must be set before any
 * request goes through.
 */
package com.kwai.xyz.push.core.network

import android.net.Uri
import android.os.Build
import com.kwai.xyz.push.core.GalroRen
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class PushHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()

        // Request customization: add request headers
        val requestBuilder: Request.Builder = original.newBuilder()
        // The builder starts from the original headers, and add appends rather than replaces, so a
        // header already present keeps its value and gains a second one.
        val headerBuilder = original.headers().newBuilder()
        val galroRenInitConfig = GalroRen.initConfig
        headerBuilder.add("uid", galroRenInitConfig.userId.toString())
        headerBuilder.add("did", galroRenInitConfig.appKey)
        headerBuilder.add("country", galroRenInitConfig.locale.country)
        headerBuilder.add("language", galroRenInitConfig.locale.language)
        // Brand and model are percent-encoded because OkHttp rejects header values with characters
        // outside printable ASCII.
        headerBuilder.add("deviceBrand", Uri.encode(Build.BRAND))
        headerBuilder.add("deviceModel", Uri.encode(Build.MODEL))
        headerBuilder.add("app", galroRenInitConfig.pushRetentionDays.toString())
        headerBuilder.add(
            "appVersion",
            "2.8.3.1000678"
        )
        headerBuilder.add(
            "timeZone",
            TimeZone.getDefault().id
        )
        requestBuilder.headers(headerBuilder.build())
        val request: Request = requestBuilder.build()
        return chain.proceed(request)
    }
}
