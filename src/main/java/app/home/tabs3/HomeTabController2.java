/*
 * Two-tab variant of the home controller: it inflates the plain home layout, then binds views and
 * routes the first tab in the same order as the five-tab controller, and it selects tabs only for
 * the home and my_profile tags.
 */
package app.home.tabs3;

import android.os.Bundle;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;

import app.home.guide.HomeGuideManager;

public class HomeTabController2 extends HomeTabController {
	public HomeTabController2(HomeActivity activity) {
		super(activity);
	}
	
	@Override
	public void initHomeState(Bundle bundle) {
		activity.setContentView(R.layout.activity_home);
		super.initHomeState(bundle);
		bindViews();
        routeInitialTab(bundle);
        HomeGuideManager.getInstance().start(activity);
	}
	
	@Override
	public void selectTabByTag(String tag) {
		// The equals check after the hash match guards against other strings with the same hash;
		// any other tag, message and find_friends included, leaves index at -1 and does nothing.
		int hashCode = tag.hashCode();
		int index;
		// -1849961962 is "my_profile".hashCode(), 3208415 is "home".hashCode()
		if (hashCode != -1849961962) {
			if (hashCode == 3208415 && tag.equals("home")) {
				index = 0;
			} else {
				index = -1;
			}
		} else if (tag.equals("my_profile")) {
			index = 1;
		} else {
			index = -1;
		}
		if (index != 0) {
			if (index == 1) {
				selectMeTab();
			}
		} else {
			selectHomeTab();
		}
	}
}
