/*
 * Maps a wire number to its VideoFrameSource constant by delegating to VideoFrameSource.forNumber.
 */
package camera.proto;

import com.google.protobuf.Internal;
import com.kwai.camerasdk.models.VideoFrameSource;

public final class VideoFrameSourceMap implements Internal.EnumLiteMap<VideoFrameSource> {
    public VideoFrameSource findValueByNumber(int number) {
        return VideoFrameSource.forNumber(number);
    }
}
