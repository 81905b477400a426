/*
 * Pairs a mosaic drawable with an int index; both are final and set only by the constructor.
 */
package f.j.d.k.b.e.a.ref;

import app.mosaic.MosaicDrawable;

public final class IndexedSourceRef {

    public final MosaicDrawable source;

    public final int index;

    public IndexedSourceRef(MosaicDrawable drawable, int index) {
        this.source = drawable;
        this.index = index;
    }
}
