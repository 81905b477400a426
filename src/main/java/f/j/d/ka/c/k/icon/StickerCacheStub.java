package f.j.d.ka.c.k.icon;

// Marker type for the StickerCache constructor used by its instance holder.
public class StickerCacheStub {
}
