/*
 * Sets the images of the search bar's back and clear buttons each time the presenter is bound.
 */
package sticker.search.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;
import com.dalrario.widget.SearchLayout;

import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public final class SearchIconPresenter extends BasePresenter<Object, SearchPresenterContext> {
  public SearchLayout searchLayout;

  @Override
  public void onCreate() {
    super.onCreate();
    searchLayout = (SearchLayout) findViewById(R.id.search_layout);
  }

  @Override
  public void onBind(Object o, SearchPresenterContext context) {
    super.onBind(o, context);
    Drawable backIcon = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_back);
    ((ImageView) searchLayout.findViewById(R.id.search_back_view)).setImageDrawable(backIcon);

    // Unlike the back icon, which uses the basic form with only an image, the clear icon also
    // takes the colour resource color_ffffff_alpha_50 and two further arguments.
    Drawable clearIcon = DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_error, R.color.color_ffffff_alpha_50, 0, false);
    ((ImageView) searchLayout.findViewById(R.id.search_clear_view)).setImageDrawable(clearIcon);
  }
}
