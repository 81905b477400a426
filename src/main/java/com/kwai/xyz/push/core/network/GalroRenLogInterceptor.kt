/*
 * Logs each HTTP request and its response at debug level as an OkHttp interceptor. Requests other
 * than GET or HEAD also get their body: form fields are read reflectively, URL-decoded and printed
 * as JSON, multipart bodies are skipped, and other bodies go through stringifyRequest. After the
 * call proceeds, the whole response body is read, the response is rebuilt around a copy of those
 * bytes, and the text is printed only for json or plain subtypes. Exceptions while building either
 * log are caught and ignored.
 */
package com.kwai.xyz.push.core.network

import app.push.util.GsonHolder
import app.push.util.PushLog
import com.google.gson.JsonObject
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.Locale
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

internal class GalroRenLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val startTime = System.currentTimeMillis()
        val request = chain.request()

        //打印请求信息
        val requestInfo = StringBuffer(
            String.format(
                Locale.ENGLISH,
                "<====  Request for %s %n%s", request.url(), request.headers()
            )
        )
        // The method check is case-insensitive, so GET, get and HEAD all skip the body section.
        if (!request.method().equals("get", ignoreCase = true) && !request.method().equals(
                "head",
                ignoreCase = true
            )
        ) {
            val requestBody = request.body()
            if (requestBody is FormBody) {
                try {
                    // FormBody keeps its encoded fields private, so they are read reflectively
                    val encodedNamesField = FormBody::class.java.getDeclaredField("encodedNames")
                    val encodedValuesField = FormBody::class.java.getDeclaredField("encodedValues")
                    encodedNamesField.isAccessible = true
                    encodedValuesField.isAccessible = true
                    val encodedNames = encodedNamesField[requestBody] as List<String>
                    val encodedValues = encodedValuesField[requestBody] as List<String>
                    val jsonBody = JsonObject()
                    // Names and values are paired by index up to the shorter list, so 3 names and
                    // 2 values give 2 properties.
                    for (i in 0 until Math.min(encodedNames.size, encodedValues.size)) {
                        // A repeated field name replaces the earlier property, so only its last
                        // value is printed.
                        jsonBody.addProperty(
                            URLDecoder.decode(encodedNames[i]),
                            URLDecoder.decode(encodedValues[i])
                        )
                    }
                    requestInfo.append("Request ContentType: " + requestBody.contentType())
                    requestInfo.append(System.getProperty("line.separator"))
                    requestInfo.append("Request Body: " + GsonHolder.instance.toJson(jsonBody))
                } catch (e: Exception) {
                    //ignore the exception
                }
            } else {
                // With no body, the content type prints as null and stringifyRequest supplies the
                // placeholder text.
                val mediaType = requestBody?.contentType()
                requestInfo.append("Request ContentType: " + requestBody?.contentType())
                requestInfo.append(System.getProperty("line.separator"))
                if (mediaType != null && mediaType.type() == "multipart"
                ) {
                    requestInfo.append("Request Body: we not support multipart body")
                } else {
                    requestInfo.append("Request Body: " + stringifyRequest(
                        request
                    ))
                }
            }
        }
        PushLog.debug("GalroRenNet", requestInfo.toString())
        // The unchanged request from the chain is sent on; the log above does not alter it.
        var response = chain.proceed(chain.request())
        try {
            // The duration also counts the time spent building the request log, e.g. 1500 ms
            // becomes 1.5.
            val durationInSeconds = (System.currentTimeMillis() - startTime) / 1000.0f
            val responseInfo = StringBuffer(
                String.format(
                    Locale.ENGLISH,
                    "====>  Response for %s in %s s %n%s", response.request().url(),
                    java.lang.Float.toString(durationInSeconds), response.headers()
                )
            )
            responseInfo.append(System.getProperty("line.separator"))
            // A missing body throws here and is caught below, so the response is returned with no
            // response log.
            val responseBody = response.body() ?: throw NullPointerException()
            val contentType = responseBody.contentType()
            val bodyBytes = responseBody.bytes()
            // the body can be read only once, so the response gets a copy of it
            response = response.newBuilder().body(
                ResponseBody.create(
                    contentType,
                    bodyBytes
                )
            ).build()
            // A null content type throws into the catch after the response was already rebuilt, so
            // the caller still gets the copied body.
            val subtype = contentType!!.subtype()
            if (subtype.equals(
                    "json", ignoreCase = true
                ) || subtype.equals("plain", ignoreCase = true)
            ) {
                // The charset comes from the content type and falls back to UTF-8 when it names
                // none.
                val charset =
                    contentType.charset(Charset.forName("UTF-8")) ?: throw NullPointerException()
                responseInfo.append(String(bodyBytes, charset))
            } else {
                // Other subtypes log only the subtype, status code and byte count.
                responseInfo.append(
                    "Response body not support to print. The media type is " + subtype
                            + " response code is " + response.code() + " byte count is " + bodyBytes.size
                )
            }
            PushLog.debug("GalroRenNet", responseInfo.toString())
        } catch (e: Exception) {
            //ignore the exception
        }
        return response
    }

    companion object {
        const val TAG = "GalroRenNet"

        /**
         * Writes the body into an okio Buffer and reads it back as UTF-8. A null body gives a
         * placeholder, and an IOException becomes its message text.
         */
        private fun stringifyRequest(request: Request): String {
            return try {
                val copy = request.newBuilder().build()
                val body = copy.body()
                if (body != null) {
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    buffer.readUtf8()
                } else {
                    "request body is null"
                }
            } catch (e: IOException) {
                "stringify request has error: " + e.message
            }
        }
    }
}
