/*
 * Carries one final PosterInfo reference, set once, for an export task.
 */
package f.j.d.W.c;

import f.j.d.W.f.PosterInfo;

public class PosterExportTask {

    public final PosterInfo poster;

    public PosterExportTask(PosterInfo poster) {
        this.poster = poster;
    }

}
