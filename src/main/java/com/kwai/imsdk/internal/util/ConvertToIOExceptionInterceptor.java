package com.kwai.imsdk.internal.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Lets a runtime failure inside the call chain reach the caller as an IOException, which the
 * upload code already handles, instead of crashing the calling thread.
 */
public class ConvertToIOExceptionInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
