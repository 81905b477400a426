/*
 * Title-bar share button presenter. It finds the share image view and, during bindData while
 * isBound() is false, gives it the shadowed share icon and a click handler bound through
 * ClickBinder that calls onShareClicked, which subclasses supply.
 */
package app.detail.titlebar;

import android.widget.ImageView;

import com.dalrario.kwik.detail.R;

import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import app.util.click.ClickBinder;

public class ShareButtonPresenter<MODEL, CONTEXT> extends BasePresenter<MODEL, CONTEXT> {
  public ImageView shareView;

  @Override
  public void initViews() {
    super.initViews();
    this.shareView = (ImageView) this.findView(R.id.detail_top_share_view);
  }

  // Throws NullPointerException unless overridden.
  public void onShareClicked() {
    throw null;
  }

  @Override
  public void bindData(MODEL model, CONTEXT context) {
    super.bindData(model, context);
    // Skipped once isBound() returns true, so rebinding does not attach a second handler.
    if (!this.isBound()) {
      this.shareView.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_share_shadow));
      ClickBinder.bindClick(this.shareView, view -> {
        this.onShareClicked();
      });
    }

  }
}
