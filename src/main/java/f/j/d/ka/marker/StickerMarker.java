package f.j.d.ka.marker;

/**
 * 贴片标记
 */

public interface StickerMarker {
}
