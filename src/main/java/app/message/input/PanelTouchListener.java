/*
 * Hides the panel and keyboard when a finger lifts off the message list. It returns false so the
 * list still handles the touch itself, including scrolling.
 */
package app.message.input;

import android.view.MotionEvent;
import android.view.View;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

public class PanelTouchListener implements View.OnTouchListener {
    public final MessageInputPresenter owner;

    public PanelTouchListener(MessageInputPresenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(owner.panelLayout);
        }
        return false;
    }
}
