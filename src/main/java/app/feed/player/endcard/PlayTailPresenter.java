/*
 * Owns the tail view shown after playback. onBindPlayer attaches a PlayTailListener to the player,
 * so completion, restarts and new sources toggle the view.
 */
package app.feed.player.endcard;

import android.view.View;

import com.dalrario.kwik.feed.R;

import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;

public class PlayTailPresenter extends AutoPlayPresenter {

  public View tailView;

  @Override
  public void bindViews() {
    super.bindViews();
    tailView = getView().findViewById(R.id.layout_feed_play_tail);

    //  消费点击事件, 避免穿透到底层视图
    tailView.setClickable(true);
  }

  public void hideTail() {
    tailView.setVisibility(View.GONE);
  }

  public void showTail() {
    // Completion can arrive after the presenter is destroyed, so it returns before touching the
    // view or logging a completion.
    if (isDestroyed()) {
      return;
    }
    tailView.setVisibility(View.VISIBLE);
    getLogger().logPlayCompleted();
  }

  @Override
  public void onBindPlayer(FeedItem model, PlayerHolder holder) {
    super.onBindPlayer(model, holder);
    getPlayerHolder().player.addListener(new PlayTailListener(this));
  }
}
