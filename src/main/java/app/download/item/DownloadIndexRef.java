/*
 * Holds one immutable int index, set once by the constructor.
 */
package app.download.item;

public class DownloadIndexRef {
    public final int index;

    public DownloadIndexRef(int index) {
        this.index = index;
    }
}
