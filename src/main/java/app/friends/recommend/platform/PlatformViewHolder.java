/*
 * Binds one FriendInfo to a platform row. findViews caches the name, description, icon and arrow
 * views, and onBind fills them from the model, paints a white background and makes the row open
 * the model when tapped.
 */
package app.friends.recommend.platform;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.R;

import app.feed.model.FriendInfo;
import app.presenter.BasePresenter;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;

public class PlatformViewHolder extends BasePresenter<FriendInfo, Object> {

    public TextView nameView;
    public TextView descView;
    public ImageView iconView;
    public ImageView arrowView;

    @Override
    public void findViews() {
        super.findViews();
        nameView = (TextView) getView().findViewById(R.id.platform_name);
        iconView = (ImageView) getView().findViewById(R.id.platform_icon);
        descView = (TextView) getView().findViewById(R.id.platform_desc);
        arrowView = (ImageView) getView().findViewById(R.id.platform_arrow);
    }

    @Override
    public void onBind(FriendInfo model, Object callerContext) {

        super.onBind(model, callerContext);
        nameView.setText(getModel().name);
        iconView.setImageDrawable(ResourceUtils.getDrawableRes(model.iconRes));
        arrowView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_arrow_right, R.color.color_000000_alpha_54));
        descView.setText(getModel().description);
        getView().setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        // The listener reads getModel() at click time, so a reused row opens whichever model was
        // bound to it last.
        getView().setOnClickListener(view -> {
            getModel().open(view);
        });
    }
}
