/*
 * Shows a close icon with press-scale feedback. A tap on it is handled as a back press on the
 * hosting activity.
 */
package app.talrolia.player;

import android.widget.ImageView;

import com.dalrario.kwik.talrolia.R;

import app.util.TouchFeedback;

public final class CloseButtonPresenter extends BasePlayerPresenter {
    public ImageView closeView;

    @Override
    public void onCreate() {
        super.onCreate();
        closeView = (ImageView) findView(R.id.close_view);
    }

    @Override
    public void onBind(PlayerModel model, PlayerContext player) {
        super.onBind(model, player);
        closeView.setImageResource(R.drawable.ic_titlebar_close_shadow);
        // A tap goes through the activity's own back handling instead of closing anything
        // directly.
        closeView.setOnClickListener(view -> getCallerContext().activity.onBackPressed());
        TouchFeedback.setPressScale(closeView);
    }
}
