/*
 * Slide-left hint for the detail pager: on a CoverEvent it shows an overlay in which a gesture
 * icon slides left, a gradient track grows and the pager is nudged 60dp and back. canShow needs
 * the preference flag unset and more than one page, and canShowNow also needs the pager on page 0.
 * bind() finds the ViewPager before the base bind runs, because the listeners, the checks and the
 * animation all read it. Touching the overlay or reaching page 1 dismisses the guide, and
 * dismissing on page 0 undoes any pager offset the animation left behind.
 */
package app.detail.cover;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.bridge.DetailPreferences;
import app.detail.cover.state.CoverEvent;
import app.detail.cover.state.CoverGuard;
import app.detail.feed.FadeAnimatorListener;
import app.detail.presenter.DetailPageContext;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SlideLeftGuide extends BaseGuide {
    /**
     * The stops run from opaque to fully transparent in one color; drawn RIGHT_LEFT, the solid end
     * sits at the track's right edge.
     */
    public static final int[] GRADIENT_COLORS = {
            Color.parseColor("#FFF9D50E"), Color.parseColor("#BFF9D50E"), Color.parseColor("#00F9D50E")};
    /**
     * View has no built-in scrollX property, so this wrapper lets ObjectAnimator drive the pager's
     * scroll.
     */
    public static final Property<View, Float> SCROLL_X = new ScrollXProperty("scrollX");
    public ImageView trackView;
    public ImageView gestureView;
    public ViewPager viewPager;

    @Override
    public void dismissGuide() {
        super.dismissGuide();
        // Clears the pager scroll set by the animation, so a guide dismissed mid-run does not
        // leave the pager offset. The animation only runs on the first page.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.scrollTo(0, 0);
        }
    }

    @Override
    public boolean canShowNow() {
        return super.canShowNow() && viewPager.getCurrentItem() == 0;
    }

    @Override
    public AnimatorSet createAnimator() {
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(gestureView, View.ALPHA, 0f, 1f);
        alphaIn.setDuration(144);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(gestureView, View.ALPHA, 1f, 0f);
        alphaOut.setDuration(144);

        // Moves the icon left by half the real screen width minus the icon's layout width; for
        // example, a 1080px screen and a 120px icon give -(540 - 120) = -420px.
        int gesturePixelDistance = -(ScreenUtils.getRealScreenWidth() / 2 - gestureView.getLayoutParams().width);
        ObjectAnimator slideGesture = ObjectAnimator.ofFloat(gestureView, View.TRANSLATION_X, 0, gesturePixelDistance);
        slideGesture.setDuration(1224);

        ObjectAnimator scaleInTrack = ObjectAnimator.ofFloat(trackView, View.SCALE_X, 0f, 1f);
        scaleInTrack.setDuration(1224);
        ObjectAnimator fadeInTrack = ObjectAnimator.ofFloat(trackView, View.ALPHA, 0f, 1f);
        fadeInTrack.setDuration(144);
        ObjectAnimator fadeOutTrack = ObjectAnimator.ofFloat(trackView, View.ALPHA, 1f, 0f);
        fadeOutTrack.setDuration(144);

        int roll = DensityUtils.dpToPx(60);
        ObjectAnimator scrollOut = ObjectAnimator.ofFloat(viewPager, SCROLL_X, 0, roll);
        scrollOut.setDuration(756);
        ObjectAnimator scrollIn = ObjectAnimator.ofFloat(viewPager, SCROLL_X, roll, 0);
        scrollIn.setDuration(504);

        // Timeline: alphaIn runs from 0 to 144ms; the slide and track scale run from 144 to
        // 1368ms, with the track fade-in and scrollOut (to 900ms) starting alongside; scrollIn
        // runs from 900 to 1404ms; then the icon and track fade out, ending at 1548ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaOut).with(fadeOutTrack).after(scrollIn);
        animatorSet.play(scrollIn).after(scrollOut);
        animatorSet.play(slideGesture).with(scaleInTrack).with(fadeInTrack).with(scrollOut).after(alphaIn);
        // Puts the icon back at translation 0 when the set ends, so that a replay starts from the
        // original spot.
        animatorSet.addListener(new SlideResetListener(this));
        animatorSet.addListener(new FadeAnimatorListener(100));
        animatorSet.start();
        return animatorSet;
    }

    @Override
    public boolean canShow() {
        // Blocked once markShown has set the preference; with one page or fewer there is no next
        // page to hint at.
        return !DetailPreferences.hasShowSlideLeftGuide() && viewPager.getAdapter().getCount() > 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoverEvent event) {
        // Cover events are ignored unless CoverGuard reports that a single fragment is showing for
        // this page context.
        if (!CoverGuard.isSingleFragmentShowing(getPageContext())) {
            return;
        }
        show();
    }

    @Override
    public void markShown() {
        DetailPreferences.setHasShowSlideLeftGuide(true);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View createView() {
        ViewGroup root = (ViewGroup) getRootView();
        ViewUtils.inflate(root, R.layout.photo_detail_slide_left_guide, true);
        View guideLayout = root.findViewById(R.id.guide_layout);
        trackView = guideLayout.findViewById(R.id.iv_track);
        Drawable gradient = DrawableFactory.createGradientDrawable(
                GRADIENT_COLORS, DensityUtils.dpToPx(7), GradientDrawable.Orientation.RIGHT_LEFT);
        trackView.setImageDrawable(gradient);
        // The track starts collapsed and the icon starts invisible, so nothing appears until the
        // animation scales and fades them in.
        trackView.setScaleX(0f);
        // The pivot waits for a layout pass, because the width is still 0 at inflation time.
        trackView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        gestureView = guideLayout.findViewById(R.id.iv_gesture);
        gestureView.setAlpha(0f);
        // Any touch on the overlay dismisses the guide; returning false leaves the event
        // unconsumed.
        guideLayout.setOnTouchListener((v, event) -> {
            dismissGuide();
            return false;
        });
        return guideLayout;
    }

    @Override
    public void bind(DetailFeed itemData, DetailPageContext pageContext) {
        // Assigned before super.bind, so the pager is set before any base-class work in that call.
        viewPager = (ViewPager) pageContext.activity.findViewById(R.id.viewpager_photo_detail);
        super.bind(itemData, pageContext);
    }

    @Override
    public void bindListeners(DetailFeed itemData, DetailPageContext pageContext) {
        // The check stops the same guide from being registered twice on the page bus.
        if (!pageContext.eventBus.isRegistered(this)) {
            pageContext.eventBus.register(this);
        }
        // Selecting page 1 dismisses the guide through PageChangeListener.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public int getGuideType() {
        return 3;
    }
}
