/*
 * Title-bar back button presenter. It finds the back image view, and during bindData, while
 * isBound() is false, it sets the shadowed back icon and a click handler that finishes the
 * activity.
 */
package app.detail.titlebar;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.detail.R;

import app.activity.BaseActivity;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import app.util.click.ClickBinder;

public class BackButtonPresenter<MODEL, CONTEXT> extends BasePresenter<MODEL, CONTEXT> {
  public ImageView backView;

  @Override
  public void initViews() {
    super.initViews();
    backView = (ImageView) findView(R.id.detail_back_view);
  }

  /**
   * Public and non-final, so subclasses can replace what a back click does.
   */
  public void onBackClicked() {
    ((BaseActivity) getActivity()).finish();
  }

  @Override
  public void bindData(MODEL model, CONTEXT context) {
    super.bindData(model, context);
    // Skipped once isBound() returns true, so rebinding to another model leaves the icon and click
    // handler as they are.
    if (!isBound()) {
      Drawable drawable =
          DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_back_shadow);
      backView.setImageDrawable(drawable);
      ClickBinder.bindClick(backView, v -> onBackClicked());
    }
  }
}
