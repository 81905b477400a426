/*
 * Immutable mode and entry source; the one-argument constructor gives source 0, which matches no
 * SOURCE constant, and since MODE and SOURCE values overlap, each field is compared only against
 * its own constants.
 */
package app.download.ui;

public class SelectState {
    public static final int MODE_NORMAL = 1;
    public static final int MODE_EDIT = 2;

    public static final int SOURCE_SELECT_SINGLE = 1;
    public static final int SOURCE_SELECT_ALL = 2;
    public static final int SOURCE_LONG_TAP = 3;

    public SelectState(int mode) {
        this(mode, 0);
    }

    public SelectState(int mode, int entrance) {
        this.mode = mode;
        this.source = entrance;
    }

    public final int mode;
    public final int source;
}
