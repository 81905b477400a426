/*
 * Shows the language's icon in the view this presenter is attached to, which is cast directly to
 * ImageView. An iconRes of 0 hides the view; any other value loads the drawable and makes the view
 * visible.
 */
package language.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.locale.model.LanguageItem;
import app.common.ResourceUtils;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class LanguageIconPresenter extends BaseViewHolder<LanguageItem> {
  public ImageView iconView;

  @Override
  public void bindViews() {
    iconView = (ImageView) getView();
  }

  @Override
  public void onBind(LanguageItem model, PresenterViewHolder.HolderState callerContext) {
    super.onBind(model, callerContext);
    int iconRes = model.mLanguage.iconRes;

    // Visibility is set in both branches because a recycled row may have been hidden by an earlier
    // bind.
    if (iconRes == 0) {
      iconView.setVisibility(View.GONE);
    } else {
      iconView.setVisibility(View.VISIBLE);
      Drawable drawable = ResourceUtils.getDrawableRes(iconRes);
      iconView.setImageDrawable(drawable);
    }
  }
}
