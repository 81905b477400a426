package f.j.d.W.d;

import app.bridge.W.f.PosterInfo;

public interface PosterNodeCallback {

    void notifyPoster(PosterInfo info);

    /**
     * Implementers define what the boolean result means and when the action runs.
     */
    boolean notifyPosterWithAction(PosterInfo info, Runnable action);

}
