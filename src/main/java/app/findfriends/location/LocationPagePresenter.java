/*
 * Root presenter of the location page. It adds a title bar presenter on R.id.title_bar and a
 * permission presenter with id 0. On bind it paints a two-color top-to-bottom gradient behind the
 * recycler view, makes the status bar transparent over the title bar and switches the status bar
 * to dark mode.
 */
package app.findfriends.location;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dalrario.kwik.homepage.R;

import app.activity.statusbar.StatusBarHelper;
import app.common.ResourceUtils;
import app.findfriends.model.CityInfo;
import app.ui.drawable.DrawableFactory;
import app.presenter.BasePresenter;
import find.friends.LocationRequest;

public class LocationPagePresenter extends BasePresenter<CityInfo, LocationRequest> {

  public View titleBarView;
  public LocationPagePresenter() {
    add(R.id.title_bar, new TitleBarPresenter());
    add(0, new LocationPermissionPresenter());
  }

  public final void updateVisibility() {
    StatusBarHelper.applyTransparentStatusBar(getCallerContext().host,new View[]{titleBarView});
    StatusBarHelper.setStatusBarDarkMode(getCallerContext().host,true);
  }

  @Override
  public void onBind(CityInfo cityInfo, LocationRequest request) {
    super.onBind(cityInfo, request);
    // Must be found before updateVisibility runs, since that method passes it to the status bar
    // helper.
    titleBarView = findView(R.id.title_bar);

    findView(R.id.recycler_view).setBackgroundDrawable(DrawableFactory.createGradientDrawable(
      new int[]{ResourceUtils.getColorValue(R.color.color_ffffff),ResourceUtils.getColorValue(R.color.color_ecedef)},
      0,
      GradientDrawable.Orientation.TOP_BOTTOM
    ));
    updateVisibility();
  }
}
