/*
 * Bus event whose int type selects the reaction; the no-argument constructor gives type 0.
 */
package app.detail.cover.state;

public class CoverEvent {

    public int type;

    public CoverEvent() {
        this(0);
    }

    public CoverEvent(int type) {
        this.type = type;
    }

}
