/*
 * Shows a double-tap hint when a player info event arrives: bindListeners adds a
 * DoubleLikeGuideListener whose callback calls show. createView inflates the guide layout into the
 * root view and keeps the holo and gesture image views. createAnimator then animates those views
 * as two finger presses plus an expanding outer ring. canShow and markShown use two preference
 * flags, so the guide can appear a second time for logged-out users in a non-zero anonymous-like
 * group. A touch on the guide layout removes it through the base dismissGuide.
 */
package app.detail.cover;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import com.dalrario.kwik.model.Me;

import app.bridge.AppConfigStore;
import app.bridge.DetailPreferences;
import app.common.ResourceUtils;
import app.detail.feed.FadeAnimatorListener;
import app.detail.presenter.DetailPageContext;
import app.util.DensityUtils;

public class DoubleLikeGuide extends BaseGuide {
  /**
   * Radial gradient stops, in array order from the center of the oval outward.
   */
  public static final int[] holoColors = {
      Color.parseColor("#00F9D50E"),
      Color.parseColor("#8CF9D50E"),
      Color.parseColor("#FFF9D50E")
  };
  /**
   * Assigned in createView and read by createAnimator, which show calls right after.
   */
  public ImageView holoInnerView;
  public ImageView holoOuterView;
  public ImageView gestureView;

  @Override
  public AnimatorSet createAnimator() {
    // Fades the inner holo in to 0.64 over the first 160 ms; every inner press step below is
    // chained after it.
    ObjectAnimator holoIn = ObjectAnimator.ofFloat(holoInnerView, View.ALPHA, 0f, 0.64f);
    holoIn.setDuration(160);
    // First press: the inner holo shrinks from 0.87 to 0.64 and brightens to full alpha while the
    // finger scales down to 0.92.
    PropertyValuesHolder scaleXHolder1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.87f, 0.64f);
    PropertyValuesHolder scaleYHolder1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.87f, 0.64f);
    PropertyValuesHolder alphaHolder1 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.64f, 1f);
    ObjectAnimator holoPressIn = ObjectAnimator.ofPropertyValuesHolder(holoInnerView, scaleXHolder1, scaleYHolder1, alphaHolder1);
    holoPressIn.setDuration(160);

    PropertyValuesHolder scaleXHolder2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.92f);
    PropertyValuesHolder scaleYHolder2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.92f);
    ObjectAnimator fingerPressIn1 = ObjectAnimator.ofPropertyValuesHolder(gestureView, scaleXHolder2, scaleYHolder2);
    fingerPressIn1.setDuration(160);

    // This release reverses the first press in 120 ms, shorter than the 160 ms press steps.
    PropertyValuesHolder scaleXHolder2a = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.64f, 0.87f);
    PropertyValuesHolder scaleYHolder2a = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.64f, 0.87f);
    PropertyValuesHolder alphaHolder2a = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.64f);
    ObjectAnimator holoPressOut1 = ObjectAnimator.ofPropertyValuesHolder(holoInnerView, scaleXHolder2a, scaleYHolder2a, alphaHolder2a);
    holoPressOut1.setDuration(120);

    PropertyValuesHolder scaleXHolder2b = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92f, 1f);
    PropertyValuesHolder scaleYHolder2b = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92f, 1f);
    ObjectAnimator fingerPressOut1 = ObjectAnimator.ofPropertyValuesHolder(gestureView, scaleXHolder2b, scaleYHolder2b);
    fingerPressOut1.setDuration(120);

    PropertyValuesHolder scaleXHolder3 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.87f, 0.64f);
    PropertyValuesHolder scaleYHolder3 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.87f, 0.64f);
    PropertyValuesHolder alphaHolder3 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.64f, 1f);
    ObjectAnimator holoPressIn2 = ObjectAnimator.ofPropertyValuesHolder(holoInnerView, scaleXHolder3, scaleYHolder3, alphaHolder3);
    holoPressIn2.setDuration(160);

    PropertyValuesHolder scaleXHolder4 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.92f);
    PropertyValuesHolder scaleYHolder4 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.92f);
    ObjectAnimator fingerPressIn2 = ObjectAnimator.ofPropertyValuesHolder(gestureView, scaleXHolder4, scaleYHolder4);
    fingerPressIn2.setDuration(160);

    // The second release grows the inner holo to full size and fades it out, ending the inner
    // sequence.
    PropertyValuesHolder scaleXHolder4a = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.64f, 1f);
    PropertyValuesHolder scaleYHolder4a = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.64f, 1f);
    PropertyValuesHolder alphaHolder4a = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
    ObjectAnimator holoPressOut2 = ObjectAnimator.ofPropertyValuesHolder(holoInnerView, scaleXHolder4a, scaleYHolder4a, alphaHolder4a);
    holoPressOut2.setDuration(160);

    PropertyValuesHolder scaleXHolder4b = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92f, 1f);
    PropertyValuesHolder scaleYHolder4b = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92f, 1f);
    ObjectAnimator fingerPressOut2 = ObjectAnimator.ofPropertyValuesHolder(gestureView, scaleXHolder4b, scaleYHolder4b);
    fingerPressOut2.setDuration(160);

    // The outer ring grows from 1 to 2.16 times over 560 ms; its fade-in (240 ms to 0.5) and
    // fade-out (320 ms) add up to the same 560 ms, so it is transparent when the scale ends.
    PropertyValuesHolder scaleXHolder5 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2.16f);
    PropertyValuesHolder scaleYHolder5 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2.16f);
    ObjectAnimator holoOuterEnlarge = ObjectAnimator.ofPropertyValuesHolder(holoOuterView, scaleXHolder5, scaleYHolder5);
    holoOuterEnlarge.setDuration(560);

    PropertyValuesHolder alphaHolder5 = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 0.5f);
    ObjectAnimator holoOuterIn = ObjectAnimator.ofPropertyValuesHolder(holoOuterView, alphaHolder5);
    holoOuterIn.setDuration(240);

    PropertyValuesHolder alphaHolder6 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 0f);
    ObjectAnimator holoOuterOut = ObjectAnimator.ofPropertyValuesHolder(holoOuterView, alphaHolder6);
    holoOuterOut.setDuration(320);

    // The chained inner steps end at 160+160+120+160+160 = 760 ms. The outer ring starts after a
    // fixed 360 ms delay from the set's start and ends at 360+560 = 920 ms, the length of the
    // whole set.
    AnimatorSet holoAnimatorSet = new AnimatorSet();
    holoAnimatorSet.play(holoPressIn).with(fingerPressIn1).after(holoIn);
    holoAnimatorSet.play(holoPressOut1).with(fingerPressOut1).after(holoPressIn);
    holoAnimatorSet.play(holoPressIn2).with(fingerPressIn2).after(holoPressOut1);
    holoAnimatorSet.play(holoPressOut2).with(fingerPressOut2).after(holoPressIn2);
    holoAnimatorSet.play(holoOuterEnlarge).with(holoOuterIn).after(360L);
    holoAnimatorSet.play(holoOuterOut).after(holoOuterIn);
    holoAnimatorSet.addListener(new FadeAnimatorListener(420L));
    // The set is started here, not in show; show stores the returned running set so
    // cancelAnimation can stop it.
    holoAnimatorSet.start();
    return holoAnimatorSet;
  }

  /**
   * Oval with a radial gradient of holoColors over a 36 dp radius, used as the inner holo image.
   */
  public final Drawable createHoloDrawable() {
    GradientDrawable holoDrawable = new GradientDrawable();
    holoDrawable.setColors(holoColors);
    holoDrawable.setShape(GradientDrawable.OVAL);
    holoDrawable.setGradientRadius(DensityUtils.dpToPx(36));
    holoDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
    return holoDrawable;
  }

  public final Drawable createOuterDrawable() {
    GradientDrawable outerDrawable = new GradientDrawable();
    outerDrawable.setColor(ResourceUtils.getColorValue(R.color.background_color_ffffff_alpha_21));
    outerDrawable.setShape(GradientDrawable.OVAL);
    outerDrawable.setGradientRadius(DensityUtils.dpToPx(40));
    return outerDrawable;
  }

  @Override
  public void bindListeners(DetailFeed feed, DetailPageContext context) {
    // show is driven by player info events from the page host and re-checks canShowNow on each
    // call.
    context.pageHost.addListener(new DoubleLikeGuideListener(this));
  }

  @Override
  public boolean canShow() {
    // True if the guide was never shown, or if the second flag is unset for a logged-out user with
    // a non-zero anonymous-like group. Example: old flag true, logged out, group 1 and new flag
    // false give true. After markShown both flags are true and every branch gives false.
    return !DetailPreferences.hasShowDoubleLikeGuide()
        || (!Me.getInstance().isLoggedIn()
        && AppConfigStore.getUserAnonymousLikeGroup() != 0
        && !DetailPreferences.hasNewShowDoubleLikeGuide());
  }

  @Override
  public void markShown() {
    // Both flags are set, so neither branch of canShow passes again.
    DetailPreferences.setHasShowDoubleLikeGuide(true);
    DetailPreferences.setNewHasShowDoubleLikeGuide(true);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public View createView() {
    ViewGroup mainWindow = (ViewGroup) getRootView();
    // attachToRoot is true, so the layout becomes a child of the root view and is then found there
    // by id.
    LayoutInflater.from(getContext()).inflate(R.layout.photo_detail_double_like_guide, mainWindow, true);
    View guideLayout = mainWindow.findViewById(R.id.guide_layout);
    // A touch removes the guide; returning false leaves the event unconsumed by this listener.
    guideLayout.setOnTouchListener((v, event) -> {
      dismissGuide();
      return false;
    });
    holoInnerView = mainWindow.findViewById(R.id.iv_holo_inner);
    holoInnerView.setImageDrawable(createHoloDrawable());
    holoOuterView = mainWindow.findViewById(R.id.iv_holo_outer);
    holoOuterView.setImageDrawable(createOuterDrawable());
    gestureView = mainWindow.findViewById(R.id.iv_gesture);
    return guideLayout;
  }

  @Override
  public int getGuideType() {
    // Value written into the shared guideState while this guide shows.
    return 2;
  }

}
