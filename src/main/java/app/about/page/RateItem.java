/*
 * Gives the rate text a transparent background on bind and shows RatingPrompter's rating dialog
 * when the text is tapped.
 */
package app.about.page;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.settings.R;

import app.activity.BaseActivity;
import app.presenter.BasePresenter;
import app.rating.RatingPrompter;
import app.ui.drawable.DrawableFactory;

/**
 * 评分条目 Presenter。
 *
 * <p>点击后展示评分弹窗 {@link RatingPrompter}
 */
public class RateItem extends BasePresenter {
    public TextView rateText;
    
    @Override
    public void bindViews() {
        super.bindViews();
        rateText = (TextView) findView(R.id.tv_rate);
    }
    
    public void openRateDialog() {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        RatingPrompter.showRatingDialog((BaseActivity) getActivity());
    }
    
    @Override
    public void onBind(Object view, Object extra) {
        super.onBind(view, extra);
        // 透明背景样式
        rateText.setBackground(DrawableFactory.createArcDrawableBasic(android.R.color.transparent, 0));
        rateText.setOnClickListener(v -> openRateDialog());
    }
}
