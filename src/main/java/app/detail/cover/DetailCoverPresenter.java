/*
 * Plays a pulsing scale animation on the detail page's share button once the feed counts as
 * forwarded and not downloaded. Player info callbacks, CoverEvent posts on the page event bus,
 * page swipes, ViewPager drags and activity pause and resume all lead into startScaleAnimation and
 * cancelScaleAnimation. Both methods treat the scaleAnimator field as the only record of a running
 * set. The listeners and the bus subscription are added only on a bind where wasBound() is false,
 * while tapCount is reset and a start is attempted on every bind.
 */
package app.detail.cover;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.detail.cover.state.CoverEvent;
import app.detail.feed.FadeAnimatorListener;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailCoverPresenter extends BaseDetailPresenter {

    /**
     * Non-null from a start until cancelScaleAnimation runs; it is not cleared when the set ends
     * on its own, so startScaleAnimation will not replay until after a cancel.
     */
    public AnimatorSet scaleAnimator;

    /**
     * Incremented by CoverPlayerListener and reset to 0 on each bind.
     */
    public int tapCount;

    /**
     * Target of every scale animator; it is set in onViewCreated, so animations depend on the view
     * having been created.
     */
    public View shareView;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        shareView = getView().findViewById(R.id.iv_detail_share);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Cancelling here also puts the share view back to scale 1 through
        // CoverScaleResetListener.
        cancelScaleAnimation();
        unregisterEventBus();
    }

    public final AnimatorSet createScaleAnimator() {
        // Four steps run one after another on both axes: to 0.9 over 200 ms, to 1.2 over 200 ms,
        // to 0.9 over 240 ms, then back to 1.0 over 120 ms, 760 ms in all. Each animator has only
        // an end value, so it starts from whatever scale the view has when its step begins.
        AnimatorSet animatorSet = new AnimatorSet();
        PropertyValuesHolder scaleXframe0 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f);
        PropertyValuesHolder scaleYframe0 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f);
        ObjectAnimator scaleAnimationFrame0To12 = ObjectAnimator.ofPropertyValuesHolder(
                shareView, scaleXframe0, scaleYframe0);
        // PathInterpolator needs API 21, so on older devices each step keeps the default
        // interpolator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scaleAnimationFrame0To12.setInterpolator(new PathInterpolator(0.33f, 0f, 0.55f, 1f));
        }
        scaleAnimationFrame0To12.setDuration(200);
        PropertyValuesHolder scaleXframe13 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f);
        PropertyValuesHolder scaleYframe13 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f);
        ObjectAnimator scaleAnimationFrame13To20 = ObjectAnimator.ofPropertyValuesHolder(
                shareView, scaleXframe13, scaleYframe13);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scaleAnimationFrame13To20.setInterpolator(new PathInterpolator(0.51f, 0f, 0.54f, 1f));
        }
        scaleAnimationFrame13To20.setDuration(200);
        PropertyValuesHolder scaleXframe20 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f);
        PropertyValuesHolder scaleYframe20 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f);
        ObjectAnimator scaleAnimationFrame20To32 = ObjectAnimator.ofPropertyValuesHolder(
                shareView, scaleXframe20, scaleYframe20);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scaleAnimationFrame20To32.setInterpolator(new PathInterpolator(0.46f, 0f, 0.55f, 1f));
        }
        scaleAnimationFrame20To32.setDuration(240);
        PropertyValuesHolder scaleXframe32 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f);
        PropertyValuesHolder scaleYframe32 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f);
        ObjectAnimator scaleAnimationFrame32To40 = ObjectAnimator.ofPropertyValuesHolder(
                shareView, scaleXframe32, scaleYframe32);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scaleAnimationFrame32To40.setInterpolator(new PathInterpolator(0.59f, 0f, 0.57f, 1f));
        }
        scaleAnimationFrame32To40.setDuration(120);
        animatorSet.playSequentially(
                scaleAnimationFrame0To12, scaleAnimationFrame13To20,
                scaleAnimationFrame20To32, scaleAnimationFrame32To40);
        animatorSet.addListener(new FadeAnimatorListener());
        animatorSet.addListener(new CoverScaleResetListener(this));
        return animatorSet;
    }

    public final void startScaleAnimation() {
        // All three must hold: forwarded is set, downloaded is not set, and scaleAnimator holds no
        // set. For example, after a type 4 CoverEvent, downloaded is true and later calls return
        // here while it stays true.
        if (!getModel().forwarded || getModel().downloaded || scaleAnimator != null) {
            return;
        }
        scaleAnimator = createScaleAnimator();
        scaleAnimator.start();
    }

    public final void cancelScaleAnimation() {
        if (scaleAnimator != null) {
            // cancel() runs before removeAllListeners() so CoverScaleResetListener still receives
            // the cancel and resets the scale; clearing the field then lets the next start build a
            // fresh set.
            scaleAnimator.cancel();
            scaleAnimator.removeAllListeners();
            scaleAnimator = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoverEvent coverEvent) {
        // 类型 3，或类型 2 且已点赞时开始动画；类型 4 时停止
        if (coverEvent.type == 3
                || (coverEvent.type == 2 && getModel().isLiked())) {
            // forwarded is set before the start call, because startScaleAnimation returns early
            // without it.
            getModel().forwarded = true;
            startScaleAnimation();
        } else if (coverEvent.type == 4) {
            // Setting downloaded blocks later starts. Any other type, including the 0 that
            // CoverPresenter posts, changes nothing in this method.
            getModel().downloaded = true;
            getModel().forwarded = false;
            cancelScaleAnimation();
        }
    }

    @Override
    public void onBind(final DetailFeed detailFeed, final DetailPageContext detailPageContext) {
        super.onBind(detailFeed, detailPageContext);
        // Reset on every bind, so the second 10101 info callback is counted afresh for this feed.
        tapCount = 0;
        startScaleAnimation();
        // Everything below runs only when wasBound() returns false.
        if (wasBound()) {
            return;
        }
        getCallerContext().eventBus.register(this);
        getCallerContext().pageHost.addListener(new CoverPlayerListener(this));
        ((ViewPager) getCallerContext().activity.findViewById(R.id.viewpager_photo_detail))
                .addOnPageChangeListener(new CoverPageChangeListener(this));
        getCallerContext().pageRecyclerView.addOnPageChangeListener(((recyclerView, oldPosition, newPosition) -> {
            int currentPosition = getCallerContext().getAdapterPosition();
            // For example, with this page at adapter position 2, a move from 1 to 2 cancels the
            // animation and a move from 2 to 3 tries to start it. A move between two other pages
            // does nothing.
            if (oldPosition != newPosition) {
                if (currentPosition == newPosition) {
                    cancelScaleAnimation();
                }
                if (currentPosition == oldPosition) {
                    startScaleAnimation();
                }
            }
        }));
        getCallerContext().activity.registerActivityCallbacks(new CoverActivityListener(this));
    }

}
