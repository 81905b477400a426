/*
 * Wraps a single PosterInfo, fixed at construction, for a delete task.
 */
package f.j.d.W.c;

import f.j.d.W.f.PosterInfo;

public class PosterDeleteTask {

    public final PosterInfo poster;

    public PosterDeleteTask(PosterInfo poster) {
        this.poster = poster;
    }

}
