/*
 * Header presenter whose back button finishes the activity stored in the bound state. The view is
 * looked up in onCreate, so onBind needs onCreate to have run first; the close icon is applied
 * only while isBound() is false.
 */
package app.atuser.ui;

import android.widget.ImageView;

import com.dalrario.kwik.atuser.R;

import app.atuser.item.holder.AtUserParams2;
import app.atuser.item.info.CategoryInfo;
import app.presenter.BasePresenter;
import f.j.d.theme.view.ThemeViews;

public class AtUserCloseFragment extends BasePresenter<CategoryInfo, AtUserParams2> {
  public ImageView backButton;

  @Override
  public void onCreate() {
    super.onCreate();

    backButton = (ImageView) findViewById(R.id.back);
  }

  @Override
  public void onBind(CategoryInfo category, AtUserParams2 state) {
    super.onBind(category, state);

    if(!isBound())
      ThemeViews.applyImageRes(backButton, R.drawable.ic_titlebar_close);
    backButton.setOnClickListener(view -> state.presenter.finish());
  }
}
