/*
 * Fades the top layout in when the background sheet shows and out when it hides. It uses 300 ms
 * fast-out-slow-in animations, registered as sheet show and hide listeners at bind time.
 */
package app.edit.background.panel;

import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dalrario.kwik.edit.R;

import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;

public final class TopLayoutPanel extends BackgroundPanel {
    public View topLayout;

    @Override
    public void onCreateViews() {
        super.onCreateViews();
        this.topLayout = findView(R.id.top_layout);
    }

    @Override
    public void bindPanel(final BackgroundConfig current, final BackgroundEditContext host) {
        super.bindPanel(current, host);

        host.background.addShowListener(sheet -> this.fadeIn(this.topLayout));
        host.background.addHideListener(sheet -> this.fadeOut(this.topLayout));
    }

    public void fadeIn(final View view) {
        // Resetting alpha to zero makes each fade-in start from fully transparent, even if the
        // view is already visible.
        view.setAlpha(0.0f);

        view.animate()
            .alpha(1.0f)
            .setDuration(300L)
            .setInterpolator(new FastOutSlowInInterpolator())
            .start();
    }

    public void fadeOut(final View view) {
        // Starts from whatever alpha the view has at that moment.
        view.animate()
            .alpha(0.0f)
            .setDuration(300L)
            .setInterpolator(new FastOutSlowInInterpolator())
            .start();
    }
}
