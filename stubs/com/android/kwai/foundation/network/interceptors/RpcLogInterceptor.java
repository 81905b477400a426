// Stand-in for the vendor foundation network SDK's request log interceptor: logs each RPC call when NetLog is on.
package com.android.kwai.foundation.network.interceptors;

import android.util.Log;

import com.android.kwai.foundation.network.core.utils.NetLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RpcLogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (NetLog.isDebug) {
            Log.d("RpcLog", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
        }
        return response;
    }
}
