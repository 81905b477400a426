/*
 * Shows a full-screen, transparent, non-focusable popup that places the guide layout just above an
 * anchor view and bobs it up and down. display first wires the click listeners, then positions and
 * shows. If the anchor has no measured size yet, a GuideLayoutListener retries through showGuide,
 * which positions without rebinding clicks. Tapping empty content dismisses the popup, and dismiss
 * stops the endless animation.
 */
package app.home.guide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.dalrario.kwik.homepage.R;

import app.core.bridge.context.AppContext;
import app.util.DensityUtils;
import app.util.DisplayUtils;
import app.util.ViewUtils;

public final class HomeGuidePopup extends PopupWindow {

    /**
     * 5 dp converted to pixels once, when the class loads.
     */
    public static final int translationDistance = DensityUtils.dpToPx(5);
    public final View anchor;
    public FrameLayout guideLayout;
    public ValueAnimator animator;
    public View.OnClickListener clickListener;
    public final Context context;

    public HomeGuidePopup(Context context, View anchor) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        setContentView(ViewUtils.inflate(this.context, R.layout.home_mv_guide_popup_window));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Measuring here gives guide_layout a measured height, which positionAndShow uses for its
        // top margin.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public static View getAnchor(HomeGuidePopup popup) {
        return popup.anchor;
    }

    public static void showGuide(HomeGuidePopup popup) {
        popup.positionAndShow();
    }

    /**
     * setClickListener must run before this call, because bindClicks reads clickListener only at
     * this moment.
     */
    public void display() {
        bindClicks();
        positionAndShow();
    }

    @Override
    public void dismiss() {
        // The animator repeats forever, so it is cancelled here; it would keep running after the
        // window closes otherwise.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.dismiss();
    }

    public final void bindClicks() {
        guideLayout = getContentView().findViewById(R.id.guide_layout);
        guideLayout.setOnClickListener(clickListener);
        getContentView().findViewById(R.id.record_hook_layout).setOnClickListener(clickListener);
        getContentView().setOnClickListener(v -> dismiss());
    }


    /**
     * Needs guideLayout set by bindClicks. Example margin: anchor y 1200, layout height 300,
     * status bar 60, 16 dp as 48 px gives 1200 − 300 − 60 + 48 = 888.
     */
    public final void positionAndShow() {
        if (anchor.getMeasuredWidth() > 0 && anchor.getMeasuredHeight() > 0) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            ((ViewGroup.MarginLayoutParams) guideLayout.getLayoutParams()).topMargin = location[1] - guideLayout.getMeasuredHeight() - DisplayUtils.getStatusBarHeight(AppContext.getContext()) + DensityUtils.dpToPx(16);
            showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
            // Goes 0 → 5 dp → 0 each second and repeats forever.
            animator = ObjectAnimator.ofFloat(guideLayout, View.TRANSLATION_Y, 0, translationDistance, 0);
            animator.setDuration(1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        } else {
            // Anchor not laid out yet: retry once it has a size
            anchor.getViewTreeObserver().
                    addOnGlobalLayoutListener(new GuideLayoutListener(this));
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
