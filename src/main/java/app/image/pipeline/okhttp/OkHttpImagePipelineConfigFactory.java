/*
 * Connects OkHttp to the Fresco image pipeline. newBuilder returns a config builder whose network
 * fetcher runs each request on a client that the factory chooses by priority. The fetcher enqueues
 * one GET per request and records three times: when the call is submitted, when the response
 * arrives, and when the pipeline reports completion. getExtraMap reports those times as queue_time
 * and fetch_time. Cancelling the request cancels the call, and a failed call that was cancelled is
 * reported as a cancellation.
 */
package app.image.pipeline.okhttp;

import android.content.Context;
import android.os.SystemClock;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Image pipeline configs whose network images are fetched by OkHttp clients from a factory. */
public final class OkHttpImagePipelineConfigFactory {

    /**
     * The class only offers a static factory and is never instantiated.
     */
    private OkHttpImagePipelineConfigFactory() {
    }

    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClientFactory clientFactory) {
        return ImagePipelineConfig.newBuilder(context).setNetworkFetcher(new OkHttpNetworkFetcher(clientFactory));
    }

    static final class OkHttpFetchState extends FetchState {
        /**
         * Times come from SystemClock.elapsedRealtime in milliseconds, so wall-clock changes do
         * not affect them. Each stays 0 until it is set.
         */
        long submitTime;
        long responseTime;
        long fetchCompleteTime;

        OkHttpFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            super(consumer, context);
        }
    }

    /** Picks the client by the request's priority; a cancelled request cancels its call. */
    static final class OkHttpNetworkFetcher extends BaseNetworkFetcher<OkHttpFetchState> {
        private final OkHttpClientFactory clientFactory;

        OkHttpNetworkFetcher(OkHttpClientFactory clientFactory) {
            this.clientFactory = clientFactory;
        }

        @Override
        public OkHttpFetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            return new OkHttpFetchState(consumer, context);
        }

        @Override
        public void fetch(final OkHttpFetchState fetchState, final NetworkFetcher.Callback callback) {
            fetchState.submitTime = SystemClock.elapsedRealtime();
            Request request = new Request.Builder().url(fetchState.getUri().toString()).get().build();
            // The priority is read once here, so a later priority change does not move the call to
            // another client.
            final Call call = clientFactory.getClient(fetchState.getContext().getPriority()).newCall(request);
            // Registering before enqueue means a cancel that arrives while the call is still
            // queued also stops it.
            fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
                @Override
                public void onCancellationRequested() {
                    call.cancel();
                }
            });
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    fetchState.responseTime = SystemClock.elapsedRealtime();
                    // The body closes when this block ends, so the pipeline must read the stream
                    // inside callback.onResponse.
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            callback.onFailure(new IOException("Unexpected HTTP code " + response.code()));
                            return;
                        }
                        long length = body.contentLength();
                        // An unknown length (-1) is passed to the pipeline as 0.
                        callback.onResponse(body.byteStream(), length < 0 ? 0 : (int) length);
                    } catch (Exception e) {
                        // Read errors inside onResponse also go through fail, so a stream broken
                        // by cancel reports onCancellation rather than onFailure.
                        fail(call, e, callback);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    fail(call, e, callback);
                }
            });
        }

        private static void fail(Call call, Exception e, NetworkFetcher.Callback callback) {
            if (call.isCanceled()) {
                callback.onCancellation();
            } else {
                callback.onFailure(e);
            }
        }

        @Override
        public void onFetchCompletion(OkHttpFetchState fetchState, int byteSize) {
            fetchState.fetchCompleteTime = SystemClock.elapsedRealtime();
        }

        @Override
        public Map<String, String> getExtraMap(OkHttpFetchState fetchState, int byteSize) {
            Map<String, String> extras = new HashMap<>(3);
            // queue_time runs from submit to response and fetch_time from response to completion.
            // For example, times of 1000, 1250 and 1400 give 250 and 150.
            extras.put("queue_time", Long.toString(fetchState.responseTime - fetchState.submitTime));
            extras.put("fetch_time", Long.toString(fetchState.fetchCompleteTime - fetchState.responseTime));
            extras.put("image_size", Integer.toString(byteSize));
            return extras;
        }
    }
}
