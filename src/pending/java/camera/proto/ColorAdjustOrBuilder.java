package camera.proto;

/**
 * Implemented by both ColorAdjust and its Builder. It adds no members.
 */
public abstract interface ColorAdjustOrBuilder extends f.g.g.pa {
}
