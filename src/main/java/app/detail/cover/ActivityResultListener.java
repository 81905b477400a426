/*
 * Relays one player info code to a SlideUpGuide: info code 10101 calls show(), and any other code
 * gets only the base listener's handling.
 */
package app.detail.cover;

import app.torlato.EmptyPlayerListener;

public class ActivityResultListener extends EmptyPlayerListener {
    public final SlideUpGuide owner;

    public ActivityResultListener(SlideUpGuide owner) {
        this.owner = owner;
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        if (what == 10101) {
            owner.show();
        }
    }
}
