/*
 * Shows a volume dialog for hardware volume keys while the player is fullscreen. A fullscreen
 * listener adds this handler to the activity's key listeners on entry and removes it on exit. Each
 * volume key then either opens the dialog or, if it is already showing, updates it.
 */
package app.feed.player.control2;

import android.view.KeyEvent;

import app.client.main.base.activity.KeyEventListener;
import app.design.dialog.volume.VolumeCenterDialog;
import app.design.dialog.volume.VolumeDialogBase;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.util.DialogUtils;
import app.util.KeyUtils;

public class KeyEventHandler extends AutoPlayPresenter implements KeyEventListener {
    public VolumeDialogBase dialog;

    @Override
    public void onFirstBind(FeedItem item, PlayerHolder holder) {
        super.onFirstBind(item, holder);
        getCallerContext().fullscreenHost.addFullscreenListener(fullscreen -> {
            if (fullscreen) {
                getCallerContext().activity.addKeyEventListener(this);
            } else {
                getCallerContext().activity.removeKeyEventListener(this);
            }
        });
    }

    /**
     * The dialog is created once and reused. The first key press only shows it; later presses
     * while it is showing pass the value to setVolume.
     */
    public final void showVolumeDialog(int progress) {
        if (dialog == null) {
            dialog = new VolumeCenterDialog();
        }
        if (dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            DialogUtils.showDialog(getCallerContext().activity, dialog);
        } else {
            dialog.setVolume(progress);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (KeyUtils.isVolumeKey(keyCode)) {
            showVolumeDialog(keyCode);
            // Returning true consumes volume keys; every other key returns false and is left
            // unhandled here.
            return true;
        }
        return false;
    }
}
