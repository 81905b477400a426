/*
 * Holds no state; only its class sets it apart from other markers.
 */
package f.j.d.W.c;

public class PosterEmptyEvent {

    public PosterEmptyEvent() {
    }

}
