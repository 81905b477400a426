/*
 * Shows a one-time guide popup over the record layout. A click on it logs a stat, opens the
 * module's menu and closes the popup. The chain moves on when the popup closes, and the stored
 * preference is cleared so later runs skip straight to proceed.
 */
package app.home.guide2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.module.impl.valvario.ValvaRioModuleBridge;

import app.bridge.AppPreferences;
import app.home.guide.HomeGuidePopup;
import app.feed.report.StatLogger;
import app.proxy.ProxyRegistry;

public class MvGuide implements GuideStep {
    @Override
    public void show(Chain chain) {
        if (AppPreferences.showMvGuide()) {
            FragmentActivity activity = chain.getContext().activity;
            // This view is passed to the popup without a null check, unlike the bubble steps, so
            // the record layout is expected to exist here.
            View recordLayoutView = activity.findViewById(R.id.record_layout);
            HomeGuidePopup guide = new HomeGuidePopup(activity, recordLayoutView);
            guide.setClickListener(
                    v -> {
                        StatLogger.log("home_mv_guide_click", 1231);
                        ProxyRegistry.get(ValvaRioModuleBridge.class)
                                .showValvaRioMenu(activity.getSupportFragmentManager(), null);
                        // Dismissing after opening the menu triggers the dismiss listener, so the
                        // next guide step starts while the menu is opening.
                        guide.dismiss();
                    });
            guide.setOnDismissListener(() -> chain.proceed(chain.getContext()));
            guide.display();
            // Cleared right after display, so the popup is offered at most once, even if it is
            // never clicked.
            AppPreferences.setShowMvGuide(false);
        } else {
            chain.proceed(chain.getContext());
        }
    }
}
