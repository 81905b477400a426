/*
 * Pairs one PosterInfo with a rotation float; both fields stay fixed once constructed.
 */
package f.j.d.W.c;

import f.j.d.W.f.PosterInfo;

public class PosterRotationEvent {

    public final PosterInfo poster;
    public final float rotation;

    public PosterRotationEvent(PosterInfo poster, float rotation) {
        this.poster = poster;
        this.rotation = rotation;
    }

}
