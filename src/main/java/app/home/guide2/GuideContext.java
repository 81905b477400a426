/*
 * State shared by every step of one guide run: the host activity and a first-visit mark.
 */
package app.home.guide2;

import com.dalrario.kwik.homepage.HomeActivity;

public class GuideContext {
    public HomeActivity activity;
    /**
     * Defaults to false and is set only when the cover step's picker reports visibility.
     */
    public boolean firstVisit;

    public GuideContext(HomeActivity activity) {
        this.activity = activity;
    }
}
