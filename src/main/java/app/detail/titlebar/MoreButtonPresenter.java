/*
 * Title-bar more button presenter. It finds the more image view and, during bindData while
 * isBound() is false, gives it the more icon and a click listener that calls onMoreClicked, which
 * subclasses supply.
 */
package app.detail.titlebar;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.detail.R;

import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public class MoreButtonPresenter<MODEL, CONTEXT> extends BasePresenter<MODEL, CONTEXT> {
  public ImageView moreView;

  @Override
  public void initViews() {
    super.initViews();
    this.moreView = (ImageView) this.findView(R.id.detail_more_view);
  }

  // Throws NullPointerException unless overridden.
  public void onMoreClicked() {
    throw null;
  }

  @Override
  public void bindData(MODEL model, CONTEXT context) {
    super.bindData(model, context);
    // Skipped once isBound() returns true, so the icon and listener are set only while the
    // presenter is unbound.
    if (!this.isBound()) {
      Drawable drawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_more);
      this.moreView.setImageDrawable(drawable);
      // Uses a plain OnClickListener, whereas the back and share buttons go through ClickBinder.
      this.moreView.setOnClickListener((view) -> {
        this.onMoreClicked();
      });
    }

  }
}
