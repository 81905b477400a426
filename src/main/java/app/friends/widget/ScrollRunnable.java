package app.friends.widget;

import com.dalrario.kwik.status.friend.widget.PullPanel;

/** Moves the panel one animation frame along its scroller and posts itself for the next frame until the scroll ends. */
public class ScrollRunnable implements Runnable {
    public final PullPanel panel;

    public ScrollRunnable(PullPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.scroller.computeScrollOffset()) {
            panel.scrollTo(0, panel.scroller.getCurrY());
            if (panel.stateListener != null) {
                panel.stateListener.onStateChanged(1);
            }
            panel.postOnAnimation(this);
        }
    }
}
