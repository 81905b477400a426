/*
 * Base for media payloads; subclasses report their kind through mediaType, with video as 0 and
 * audio as 1.
 */
package camera.bridge.media;

abstract public class MediaData {
    public static final int kMediaDataTypeVideo = 0;
    public static final int kMediaDataTypeAudio = 1;
    public abstract int mediaType();
}
