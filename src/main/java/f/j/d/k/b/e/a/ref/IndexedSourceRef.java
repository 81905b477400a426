package f.j.d.k.b.e.a.ref;

import app.mosaic.MosaicDrawable;

/**
 * Pairs a mosaic drawable with an int index; both fields are final.
 */
public final class IndexedSourceRef {

    public final MosaicDrawable drawable;

    public final int index;

    public IndexedSourceRef(MosaicDrawable drawable, int index) {
        this.drawable = drawable;
        this.index = index;
    }
}
