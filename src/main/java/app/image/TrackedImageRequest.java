/*
 * Fresco ImageRequest that also carries a source tag; ImagePerfListener updates host counters and
 * sends reports only for requests of this class.
 */
package app.image;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class TrackedImageRequest extends ImageRequest {
    public final String sourceTag;

    public TrackedImageRequest(ImageRequestBuilder builder, String sourceTag) {
        super(builder);
        this.sourceTag = sourceTag;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }
}
