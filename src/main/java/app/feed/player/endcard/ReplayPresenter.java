/*
 * Shows a replay label with a white refresh icon. When the presenter's view is clicked, it
 * restarts the bound player and logs a replay.
 */
package app.feed.player.endcard;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;

import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import f.j.d.p.autoplay.AutoPlayPresenter;

public class ReplayPresenter extends AutoPlayPresenter {

  public static final int REPLAY_ICON_SIZE = DensityUtils.dpToPx(24);

  public TextView replayText;

  @Override
  public void bindViews() {
    super.bindViews();
    replayText = getView().findViewById(R.id.tv_replay);
    final Drawable replayDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_refresh, R.color.color_ffffff);
    // setCompoundDrawables draws with the drawable's own bounds, so they must be set here; without
    // them the icon would have zero size.
    replayDrawable.setBounds(0, 0, REPLAY_ICON_SIZE, REPLAY_ICON_SIZE);
    replayText.setCompoundDrawables(replayDrawable, null, null, null);
    getView().setOnClickListener((v) -> replay());
  }

  public void replay() {
    getPlayerHolder().player.restart();
    getLogger().logPhotoReplay();
  }
}
