/*
 * Empty interface with no methods, implemented by both sub-asset animators.
 */
package video.watermark.subasset;

public interface SubAssetBuilder {
}
