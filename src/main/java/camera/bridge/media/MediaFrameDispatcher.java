/*
 * Fans each published MediaData out to the registered sinks in the order they were added; every
 * method locks this object, so adding or removing through these methods waits for a dispatch in
 * progress to finish.
 */
package camera.bridge.media;

import java.util.ArrayList;
import java.util.List;

public class MediaFrameDispatcher {
    public List<MediaSink> sinks = new ArrayList<>();

    public synchronized void addSink(MediaSink sink) {
        // contains uses equals, so a sink equal to one already registered is not added twice.
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public synchronized void publishMediaFrame(MediaData mediaData) {
        for (MediaSink sink : sinks) {
            sink.onMediaFrame(mediaData);
        }
    }

    public synchronized void removeSink(MediaSink sink) {
        if (sinks.contains(sink)) {
            sinks.remove(sink);
        }
    }
}
