/*
 * Binds a FriendInfo to a recommended-platform item. It caches the child views once in bindViews
 * and fills them in bind. View ids resolve through the com.dalrario.kwik R class, not the
 * follow-module one.
 */
package app.platform.recommend;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.R;

import app.common.ResourceUtils;
import app.feed.model.FriendInfo;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public class PlatformRecommendHolder extends BasePresenter<FriendInfo, Object> {
  public ImageView iconView;
  public ImageView arrowView;
  public TextView nameView;
  public TextView descView;

  @Override
  public void bindViews() {
    super.bindViews();

    nameView = getView().findViewById(R.id.platform_name);
    iconView = getView().findViewById(R.id.platform_icon);
    descView = getView().findViewById(R.id.platform_desc);
    arrowView = getView().findViewById(R.id.platform_arrow);
  }

  @Override
  public void bind(FriendInfo model, Object extra) {
    // The superclass bind runs first, before getModel() is read for the text fields.
    super.bind(model, extra);

    nameView.setText(getModel().name);
    iconView.setImageDrawable(ResourceUtils.getDrawableRes(model.iconRes));
    arrowView.setImageDrawable(DrawableFactory.createTintedDrawable(
        R.drawable.ic_universal_arrow_right,
        R.color.color_000000_alpha_54));

    descView.setText(getModel().description);
    // The white background is recreated on each bind, with 0 as its second argument.
    getView().setBackground(DrawableFactory.createArcDrawableBasic(
        R.color.color_ffffff,
        0
    ));

    // The click handler is rebound every time, so reused views open their current model.
    getView().setOnClickListener(view -> getModel().open(view));
  }
}
