/*
 * Same behavior as ShootEnableListener: the shoot view is set enabled when the animation ends,
 * which Android also reports after a cancel, so a cancelled run still re-enables it.
 */
package app.media.camera.record.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalrario.kwik.record.widget.RecordShootView;

public class ShootEnableListenerAlt extends AnimatorListenerAdapter {
    public final RecordShootView shootView;

    public ShootEnableListenerAlt(RecordShootView shootView) {
        this.shootView = shootView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.shootView.setEnabled(true);
    }
}
