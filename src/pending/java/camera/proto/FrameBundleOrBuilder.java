package camera.proto;

/**
 * Read interface shared by FrameBundle and its Builder; it adds no members.
 */
public interface FrameBundleOrBuilder extends
    f.g.g.pa {
}
