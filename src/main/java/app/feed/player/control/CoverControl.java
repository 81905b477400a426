/*
 * Shows the feed's cover image over the player on each bind, at the middle image size. A listener
 * added in onBindPlayer hides the cover once the player reports info code 3.
 */
package app.feed.player.control;

import android.view.View;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;

import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;

/** 封面图 */
public class CoverControl extends AutoPlayPresenter {

  public KwaiBindableImageView coverView;

  /**
   * Static accessor through which CoverVisibilityListener reaches the cover view.
   */
  public static KwaiBindableImageView getCoverView(CoverControl coverControl) {
    return coverControl.coverView;
  }

  @Override
  public void findViews() {
    super.findViews();
    coverView = (KwaiBindableImageView) findView(R.id.play_cover_view);
  }

  @Override
  public void bind(FeedItem model, PlayerHolder core) {
    super.bind(model, core);
    // Made visible on every bind, so the cover shows again even after a listener hid it earlier.
    coverView.setVisibility(View.VISIBLE);
    coverView.setFeedImage(getFeedItem().feed, PhotoImageSize.MIDDLE);
  }

  @Override
  public void onBindPlayer(FeedItem model, PlayerHolder core) {
    super.onBindPlayer(model, core);
    getHolder().player.addListener(new CoverVisibilityListener(this));
  }
}
