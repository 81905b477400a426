/*
 * Shows the daily-selection category badge (name, order and view count) on a photo detail page and
 * pulses it when the category changes. onCreate looks up the views once, puts a small white dot
 * before the view count and loads the Teko font from assets. onBind hides the badge for top items,
 * or when keepPlaying is off or no daily selection exists. Otherwise it fills the badge in after a
 * 200 ms delay. The name still shown in categoryNameView is what a change is compared against, so
 * a pulse only runs when a view is rebound from one category to another.
 */
package app.photodetail.presenters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DailySelection;

import app.core.bridge.context.AppContext;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class CategoryPresenter extends BasePresenter<DetailFeed, PhotoDetailState> {
    /**
     * Side length in pixels of the white dot drawn before the view count, computed once from 2 dp.
     */
    public static final int iconPadding = DensityUtils.dpToPx(2.0f);
    public TextView categoryNameView;
    public LinearLayout categoryContainer;
    public TextView categoryOrderView;
    public TextView categoryViewCountView;
    public Typeface typeface;
    /**
     * Selection from the most recent bind; the delayed runnable reads this field at run time, so a
     * second bind within 200 ms makes the earlier runnable show the newer selection.
     */
    public DailySelection dailySelection;

    @Override
    public void onCreate() {
        super.onCreate();
        categoryNameView = (TextView) findView(R.id.category_name);
        categoryContainer = (LinearLayout) findView(R.id.category_container);
        categoryOrderView = (TextView) findView(R.id.category_order);
        categoryViewCountView = (TextView) findView(R.id.category_view_count);
        Drawable drawable = DrawableFactory.createOvalFromRes(R.color.color_ffffff);
        drawable.setBounds(0, 0, iconPadding, iconPadding);
        categoryViewCountView.setCompoundDrawables(drawable, null, null, null);
        typeface = Typeface.createFromAsset(AppContext.get().getResources().getAssets(), "Teko-SemiBold.ttf");
    }

    @Override
    public void onBind(DetailFeed model, PhotoDetailState state) {
        super.onBind(model, state);
        if (model.isTop()) {
            categoryNameView.setVisibility(View.INVISIBLE);
            categoryContainer.setVisibility(View.INVISIBLE);
            return;
        }
        if (state.detailParams.keepPlaying && model.feed != null
                && model.feed.mPhotoExt != null && model.feed.mPhotoExt.mDailySelection != null) {
            // An empty current text yields "", so the first fill of a fresh view never pulses; for
            // example "Food" rebound to "Travel" pulses, while "Food" to "Food" does not.
            String previousCategory = TextUtils.isEmpty(categoryNameView.getText()) ? "" : categoryNameView.getText().toString();
            dailySelection = model.feed.mPhotoExt.mDailySelection;
            if (!TextUtils.isEmpty(previousCategory) && !TextUtils.equals(previousCategory, dailySelection.mCategoryName)) {
                startPulseAnimation(categoryContainer).start();
                startPulseAnimation(categoryNameView).start();
            }
            // The text update waits 200 ms on the container, so the old name is still shown during
            // the first part of the 400 ms pulse.
            categoryContainer.postDelayed(() -> {
                categoryNameView.setText(dailySelection.mCategoryName);
                categoryOrderView.setTypeface(typeface);
                categoryOrderView.setText(dailySelection.mCategoryOrder);
                categoryViewCountView.setText(dailySelection.mCategoryViewCount);
                categoryNameView.setVisibility(View.VISIBLE);
                categoryContainer.setVisibility(View.VISIBLE);
            }, 200);
        } else {
            categoryNameView.setVisibility(View.INVISIBLE);
            categoryContainer.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Builds, without starting, a set that scales the view to 1.1 in both axes and back; each
     * animator runs 100 ms and repeats 3 times in reverse, giving 1→1.1→1→1.1→1 over 400 ms, and
     * both play together.
     */
    public final AnimatorSet startPulseAnimation(final View view) {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f);
        scaleY.setDuration(100);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(3);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f);
        scaleX.setDuration(100);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.setRepeatCount(3);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleY);
        animatorSet.play(scaleX);
        return animatorSet;
    }
}
