/*
 * Builds Fresco cache keys from one string per request: the source tag of a TrackedImageRequest,
 * or the source URI for any other request. Requests sharing a tag therefore share disk and memory
 * entries even when their URLs differ, as with the mirrors that buildRequests creates. Bitmap keys
 * add resize, rotation and decode options, and the postprocessed variant also adds the
 * postprocessor's key and class name.
 */
package app.image.request;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;

import app.image.TrackedImageRequest;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;

public class DefaultCacheKeyFactory implements CacheKeyFactory {

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
        return new BitmapMemoryCacheKey(getCacheKeyString(request), request.getResizeOptions(), request.getRotationOptions(), request.getImageDecodeOptions(), null, null, callerContext);
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext) {
        CacheKey postprocessorCacheKey = null;
        String postProcessorName = null;

        com.facebook.imagepipeline.request.Postprocessor postprocessor = request.getPostprocessor();
        if (postprocessor != null) {
            postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
            postProcessorName = postprocessor.getClass().getName();
        }

        return new BitmapMemoryCacheKey(getCacheKeyString(request), request.getResizeOptions(), request.getRotationOptions(), request.getImageDecodeOptions(),
                postprocessorCacheKey, postProcessorName, callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest rawRequest, Object callerContext) {
        return getEncodedCacheKey(rawRequest, rawRequest.getSourceUri(), callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Uri sourceUri, Object callerContext) {
        // The sourceUri argument is ignored and the key depends only on the tag or URI, so resize
        // options never split the encoded cache.
        return new SimpleCacheKey(getCacheKeyString(request));
    }

    public final String getCacheKeyString(ImageRequest request) {
        if (request instanceof TrackedImageRequest) {
            TrackedImageRequest t = (TrackedImageRequest) request;
            return t.getSourceTag();
        }
        return request.getSourceUri().toString();
    }
}
