/*
 * Click handler for the see-all action of a DailySelectionView. It calls the view's
 * animateDismiss, logs the click, and starts the search screen. The search intent is built with
 * default SearchIntentParams through the search module bridge.
 */
package app.feed.ad.insert;

import android.view.View;

import app.feed.log2.HomePageGuideTracker;
import app.proxy.ProxyRegistry;
import com.dalrario.kwik.homepage.feed.follow.dailyselection.DailySelectionView;
import com.dalrario.kwik.module.impl.search.SearchIntentParams;
import com.dalrario.kwik.module.impl.search.SearchModuleBridge;

public class SearchClickListener implements View.OnClickListener {
    public final DailySelectionView view;

    public SearchClickListener(DailySelectionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.animateDismiss();
        HomePageGuideTracker.trackSeeAllClick();
        view.getContext().startActivity(ProxyRegistry.get(SearchModuleBridge.class).buildSearchIntent(new SearchIntentParams()));
    }
}
