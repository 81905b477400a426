/*
 * Fresco request listener that fills a shared builder while a cover loads. The request start
 * records the source URL and start time, and reaching the final producer records which stage
 * served the image. Success or failure stamps the end time and the outcome.
 */
package com.dalrario.kwik.log.realtime;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Records a cover request's url, timing and serving stage into the shared params builder.
 */
public class RealShowRequestListener extends BaseRequestListener {
    public final RealShowCoverParamsBuilder builder;

    public RealShowRequestListener(RealShowCoverParamsBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        builder.onStart(request.getSourceUri().toString());
    }

    @Override
    public void onUltimateProducerReached(String requestId, String producerName, boolean successful) {
        // Each call overwrites the previous value, so the builder keeps the name from the latest
        // call, whatever the successful flag says.
        builder.source = producerName;
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        builder.onFinish(true);
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        builder.onFinish(false);
    }
}
