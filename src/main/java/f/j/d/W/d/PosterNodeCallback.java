/*
 * Callback taking a PosterInfo, either alone or with a Runnable; the Runnable variant returns a
 * boolean.
 */
package f.j.d.W.d;

import f.j.d.W.f.PosterInfo;

public interface PosterNodeCallback {

    void notifyPoster(PosterInfo info);

    boolean notifyPosterWithAction(PosterInfo info, Runnable action);

}
