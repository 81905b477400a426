/*
 * Controls the overlay title bar on a detail page. The bar is shown only for image-type feeds.
 * While it is shown, a NestedScrollListener on the nested parent fades its background and switches
 * the icon style through the two apply methods below. The fields are public because that listener
 * reads titleBar and nestedParent and calls back into this presenter.
 */
package app.feed.detail.presenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.feed.view.FeedNestedParentLayout;

import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.user.FeedUtils;
import app.presenter.BasePresenter;
import f.j.d.theme.view.ThemeViews;

public class TitleBarPresenter extends BasePresenter<FeedItem, PlayerHolder> {

  public FrameLayout titleBar;

  public FeedNestedParentLayout nestedParent;

  public ImageView backButton;
  public ImageView shareButton;
  public ImageView moreButton;

  /**
   * The parent that already has a listener from this presenter. bind compares against it so that
   * rebinding with the same nestedParent does not stack a second listener.
   */
  private FeedNestedParentLayout listenedParent;

  @Override
  public void initViews() {
    super.initViews();
    titleBar = (FrameLayout) findViewById(R.id.feed_title_bar);
    nestedParent = (FeedNestedParentLayout) findViewById(R.id.nested_parent);
    backButton = (ImageView) findViewById(R.id.iv_back);
    shareButton = (ImageView) findViewById(R.id.iv_control_share);
    moreButton = (ImageView) findViewById(R.id.iv_control_more);
  }

  /**
   * Used when scrolling reaches the end: the default back image, plus the shadow variants for
   * share and more.
   */
  public void applyTitleBarShadow() {
    ThemeViews.applyDefaultImage(backButton);
    ThemeViews.applyImageRes(shareButton, R.drawable.ic_titlebar_share_shadow);
    ThemeViews.applyImageRes(moreButton, R.drawable.ic_titlebar_more_shadow);
  }

  /**
   * Used when more than one bar height of scroll remains: removes the background and applies the
   * themed images with theme value 2.
   */
  public void applyTitleBarClear() {
    titleBar.setBackground(null);
    ThemeViews.applyImage(2, backButton);
    ThemeViews.applyThemedImageRes(2, shareButton, R.drawable.ic_titlebar_share_shadow);
    ThemeViews.applyThemedImageRes(2, moreButton, R.drawable.ic_titlebar_more_shadow);
  }

  @Override
  public void bind(FeedItem model, PlayerHolder holder) {
    super.bind(model, holder);
    final boolean visible = FeedUtils.isImageType(model.feed);
    if (visible) {
      titleBar.setVisibility(View.VISIBLE);
      // Registers only when the parent differs from the recorded one. A bar hidden for a non-image
      // feed keeps any listener added earlier.
      if (listenedParent != nestedParent) {
        nestedParent.addScrollListener(new NestedScrollListener(this));
        listenedParent = nestedParent;
      }
    } else {
      titleBar.setVisibility(View.GONE);
    }
  }
}
