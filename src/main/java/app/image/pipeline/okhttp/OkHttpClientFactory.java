package app.image.pipeline.okhttp;

import com.facebook.imagepipeline.common.Priority;

import okhttp3.OkHttpClient;

/** Gives the image pipeline the OkHttp client to fetch a request of the given priority with. */
public interface OkHttpClientFactory {
    OkHttpClient getClient(Priority priority);
}
