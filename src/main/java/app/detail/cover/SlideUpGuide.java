/*
 * Shows a swipe-up hint; a back-press callback registered in bindListeners calls show when this
 * page is selected. The guide layout fades in, a finger moves up along a growing track while the
 * pager scrolls up and back, then both fade out. The guide is marked shown when show runs, or on
 * the first real page change seen by a listener shared through static fields. A page change hides
 * it at once and snaps the pager back, and a touch fades it out.
 */
package app.detail.cover;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import app.bridge.AppPreferences;
import app.bridge.DetailPreferences;
import app.detail.feed.FadeAnimatorListener;
import app.detail.presenter.DetailPageContext;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class SlideUpGuide extends BaseGuide {
  public static final int[] gradientColors = {
      Color.parseColor("#FFF9D50E"),
      Color.parseColor("#BFF9D50E"),
      Color.parseColor("#00F9D50E")
  };
  /**
   * Static, so shared by every instance; any instance's unbind resets both.
   */
  public static int pageChangeCount = 0;
  public static boolean listenerAttached = false;
  public AnimatorSet delayedStartSet;
  public PageRecyclerView pager;
  public ImageView trackView;
  public ImageView gestureView;

  static {
    // Carry the flag over from the app-wide preferences.
    if (AppPreferences.hasShowSlideUpGuide())
      DetailPreferences.setHasShowSlideUpGuide(true);
  }

  @Override
  public void unbind() {
    super.unbind();
    listenerAttached = false;
    pageChangeCount = 0;
  }

  @Override
  public void cancelAnimation() {
    super.cancelAnimation();
    // The base cancels only animatorSet, the inner set; the outer set that holds the fade-in is
    // stopped here.
    if (delayedStartSet != null) {
      delayedStartSet.cancel();
    }
  }

  public void scrollToCurrent() {
    // With no page change counted, scrolling back to the current item undoes the offset left by
    // the page-scroll animation.
    if (pageChangeCount == 0) {
      pager.scrollToPageIndex(pager.getCurrentItem());
    }
  }

  @Override
  public boolean canShow() {
    // Needs at least two items and a page that is not the last. Example: with 5 items, position 3
    // gives 3 < 4, true, and position 4 gives false.
    return !DetailPreferences.hasShowSlideUpGuide()
        && pager.getAdapter().getItemCount() > 1
        && getCallerContext().getAdapterPosition() < pager.getAdapter().getItemCount() - 1;
  }

  @Override
  public void markShown() {
    DetailPreferences.setHasShowSlideUpGuide(true);
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public View createView() {
    ViewGroup mainWindow = (ViewGroup) getRootView();
    LayoutInflater.from(getContext()).inflate(R.layout.photo_detail_slide_up_guide, mainWindow, true);
    View guideLayout = mainWindow.findViewById(R.id.guide_layout);
    // Starts transparent; createAnimator fades the whole layout in over 144 ms.
    guideLayout.setAlpha(0f);
    trackView = guideLayout.findViewById(R.id.iv_track);
    Drawable track = DrawableFactory.createGradientDrawable(gradientColors,
        DensityUtils.dpToPx(7), GradientDrawable.Orientation.BOTTOM_TOP);
    trackView.setImageDrawable(track);
    trackView.setScaleY(0f);
    // The pivot sits at the bottom edge, so scaling Y from 0 to 1 grows the track upward.
    trackView.setPivotY(trackView.getLayoutParams().height);
    gestureView = guideLayout.findViewById(R.id.iv_gesture);
    gestureView.setAlpha(0f);
    guideLayout.setOnTouchListener((v, event) -> {
      // While showing, the touch is consumed and the guide fades out; otherwise it passes on.
      if (isVisible()) {
        hideGuide(true);
        return true;
      }
      return false;
    });
    return guideLayout;
  }

  @Override
  public void bind(DetailFeed detailFeed, DetailPageContext detailPageContext) {
    // Must come before super.bind, whose tryMarkShown calls canShow, which reads pager.
    pager = detailPageContext.pageRecyclerView;
    super.bind(detailFeed, detailPageContext);
  }

  @Override
  public void bindListeners(DetailFeed feed, DetailPageContext context) {
    context.pageHost.addListener(new ActivityResultListener(this));
    // Registered once: the first real page change marks the guide as shown.
    if (!listenerAttached) {
      listenerAttached = true;
      pager.addOnPageChangeListener((recyclerView, currentPosition, oldPosition) -> {
        // Skips the -1 first report and repeat reports of one position. Example: a first swipe
        // from 0 to 1 makes the count 1 and marks the guide shown; later swipes raise the count
        // without marking again.
        if (oldPosition != -1 && oldPosition != currentPosition) {
          pageChangeCount += 1;
        }
        if (pageChangeCount == 1) {
          markShown();
        }
      });
    }
    pager.addOnPageChangeListener((recyclerView, currentPosition, oldPosition) -> {
      // Each page change hides the guide without animation; hideGuide also snaps the pager back
      // while no change is counted.
      hideGuide(false);
    });
    context.activity.addBackPressCallback(() -> {
      if (context.isCurrentPageSelected()) {
        if (canShowNow()) {
          show();
        }
      }
      return false;
    });
  }

  public void hideGuide(boolean withAnimation) {
    if (!isGuideShowing()) {
      return;
    }
    // Stops both animator sets and any running fade on the view before choosing how to hide.
    cancelAnimation();
    guideView.animate().cancel();

    if (withAnimation) {
      guideView.animate().alpha(0f).setDuration(144L)
          .setListener(new GuideRefreshListener(this)).start();
    } else {
      removeGuideView();
      scrollToCurrent();
    }
    // guideState is cleared right away, even while the fade-out is still running.
    if (getCallerContext() != null) {
      getCallerContext().guideState.clearShowingGuide();
    }
  }

  @Override
  public AnimatorSet createAnimator() {
    // Timeline: the guide fades in over 0–144 ms, then the finger fades in over 144–288 ms.
    // Finger, track and page then move up together from 288 ms, the page returns over 1044–1548
    // ms, and finger and track fade out over 1548–1692 ms.
    ObjectAnimator guideRefreshAnim = ObjectAnimator.ofFloat(guideView, View.ALPHA, 0, 1);
    guideRefreshAnim.setDuration(144L);
    ObjectAnimator gestureRefreshAnim = ObjectAnimator.ofFloat(gestureView, View.ALPHA, 0, 1);
    gestureRefreshAnim.setDuration(144L);
    ObjectAnimator gestureDisappearAnim = ObjectAnimator.ofFloat(gestureView, View.ALPHA, 1, 0);
    gestureDisappearAnim.setDuration(144L);
    int height = trackView.getLayoutParams().height;
    // The finger rises by the track's layout height, keeping pace with the track's top as it
    // scales up from its bottom pivot.
    ObjectAnimator gestureUpAnim = ObjectAnimator.ofFloat(gestureView, View.TRANSLATION_Y, 0, -height);
    gestureUpAnim.setDuration(1224L);
    ObjectAnimator trackEnlargeAnim = ObjectAnimator.ofFloat(trackView, View.SCALE_Y, 0, 1);
    trackEnlargeAnim.setDuration(1224L);
    ObjectAnimator trackRefreshAnim = ObjectAnimator.ofFloat(trackView, View.ALPHA, 0, 1);
    trackRefreshAnim.setDuration(144L);
    ObjectAnimator trackDisappearAnim = ObjectAnimator.ofFloat(trackView, View.ALPHA, 1, 0);
    trackDisappearAnim.setDuration(144L);
    // -168 dp in pixels; the page is scrolled up by this offset and back, truncated to whole
    // pixels each frame.
    float pageY = -168;
    pageY = DensityUtils.dpToPx(pageY);
    ValueAnimator pageUpAnim = ValueAnimator.ofFloat(0, pageY);
    pageUpAnim.addUpdateListener((animation) -> {
      float value = (float) animation.getAnimatedValue();
      pager.scrollToPageOffset(pager.getCurrentItem(), (int) value);
    });
    pageUpAnim.setDuration(756L);
    ValueAnimator pageMoveBackAnim = ValueAnimator.ofFloat(pageY, 0);
    pageMoveBackAnim.addUpdateListener((animation) -> {
      float value = (float) animation.getAnimatedValue();
      pager.scrollToPageOffset(pager.getCurrentItem(), (int) value);
    });
    pageMoveBackAnim.setDuration(504L);
    AnimatorSet trackAndGestureAnimators = new AnimatorSet();
    trackAndGestureAnimators.play(gestureDisappearAnim).with(trackDisappearAnim).after(pageMoveBackAnim);
    trackAndGestureAnimators.play(pageMoveBackAnim).after(pageUpAnim);
    trackAndGestureAnimators.play(gestureUpAnim).with(trackEnlargeAnim).with(trackRefreshAnim).
        with(pageUpAnim).after(gestureRefreshAnim);
    trackAndGestureAnimators.addListener(new TranslateResetListener(this));
    trackAndGestureAnimators.addListener(new FadeAnimatorListener());
    // delayedStartSet delays the returned set until the guide has faded in. It is started here, so
    // show() stores a set that is already running.
    delayedStartSet = new AnimatorSet();
    delayedStartSet.play(trackAndGestureAnimators).after(guideRefreshAnim);
    delayedStartSet.start();
    return trackAndGestureAnimators;
  }

  @Override
  public int getGuideType() {
    // Value written into the shared guideState while this guide shows.
    return 1;
  }
}
