/*
 * Drives the end card's back button: onBindPlayer sets its icon, routes clicks to dispatchAction
 * and joins the holder's event bus, where Counter events switch the button's visibility.
 */
package app.feed.player.endcard;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.feed.R;

import app.ui.drawable.DrawableFactory;
import app.data.model.Counter;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackButtonPresenter extends AutoPlayPresenter {

  public ImageView backButton;

  @Override
  public void bindViews() {
    super.bindViews();
    backButton = (ImageView) findViewById(R.id.iv_back);
  }

  @Override
  public void unbindViews() {
    super.unbindViews();
    if (getPlayerHolder() != null) {
      getPlayerHolder().eventBus.unregister(this);
    }
  }

  @Override
  public void onBindPlayer(FeedItem model, PlayerHolder holder) {
    super.onBindPlayer(model, holder);

    getPlayerHolder().eventBus.register(this);

    final Drawable backDrawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_back);
    backButton.setImageDrawable(backDrawable);
    backButton.setOnClickListener((v) -> dispatchAction(1));
  }

  /**
   * Acts only in play mode 2; in any other mode a click does nothing. A which of 1 maps to stop
   * code 4 and 3 maps to 9, any other value stops with 0, and the raw which value is logged rather
   * than the code.
   */
  public void dispatchAction(int which) {
    if (getPlayMode() != 2)
      return;

    int code = 0;
    switch (which) {
      case 1:
        code = 4;
        break;
      case 3:
        code = 9;
        break;
    }

    getLogger().logBackClick(which);
    stopPlayback(code);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Counter model) {
    switch (model.value) {
      case 2:
        backButton.setVisibility(View.VISIBLE);
        break;
      case 1:
        // INVISIBLE keeps the button's space in the layout. Values other than 1 and 2 leave the
        // visibility unchanged.
        backButton.setVisibility(View.INVISIBLE);
        break;
    }
  }
}
