package app.image.request;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;

import app.image.TrackedImageRequest;

import f.e.a.a.b_2;
import f.e.a.a.g_2;
import f.e.g.c.e_2;
import f.e.g.c.n_2;

/**
 * The key string is the source tag for a TrackedImageRequest and the source URI otherwise. Mirrors
 * built by ImageRequestHelper therefore share entries.
 */
public class DefaultCacheKeyFactory implements n_2 {

    @Override
    public b_2 a(ImageRequest request, Object callerContext) {
        return new e_2(getCacheKeyString(request), request.l(), request.m(), request.c(), null, null, callerContext);
    }

    /**
     * The postprocessor's key and class name are included, so processed results are kept apart
     * from unprocessed ones.
     */
    @Override
    public b_2 b(ImageRequest request, Object callerContext) {
        b_2 postprocessorCacheKey = null;
        String postProcessorName = null;

        f.e.g.o.b_2 postprocessor = request.getPostprocessor();
        if (postprocessor != null) {
            postprocessorCacheKey = postprocessor.a();
            postProcessorName = postprocessor.getClass().getName();
        }

        return new e_2(getCacheKeyString(request), request.l(), request.m(), request.c(),
                postprocessorCacheKey, postProcessorName, callerContext);
    }

    @Override
    public b_2 c(ImageRequest rawRequest, Object callerContext) {
        return a(rawRequest, rawRequest.getSourceUri(), callerContext);
    }

    /**
     * sourceUri is ignored; only the request decides the key.
     */
    @Override
    public b_2 a(ImageRequest request, Uri sourceUri, Object callerContext) {
        return new g_2(getCacheKeyString(request));
    }

    public final String getCacheKeyString(ImageRequest request) {
        if (request instanceof TrackedImageRequest) {
            TrackedImageRequest t = (TrackedImageRequest) request;
            return t.getSourceTag();
        }
        return request.getSourceUri().toString();
    }
}
