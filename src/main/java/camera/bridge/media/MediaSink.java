/*
 * Receives each MediaData that MediaFrameDispatcher publishes, called synchronously on the
 * publishing thread.
 */
package camera.bridge.media;

public interface MediaSink {
    public void onMediaFrame(MediaData mediaData);
}
