/*
 * Click handler for the creator badge. Each tap logs a profile stat, builds a WebView intent for
 * ActivityStack.CREATOR_URL and starts it with the owning presenter's context, which it gets
 * through the presenter's static accessor.
 */
package app.profile.card;

import android.view.View;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;

import app.event.stats.ProfileStats;
import app.net.api.url.ActivityStack;
import app.proxy.ProxyRegistry;

public class CreatorBadgeClickListener implements View.OnClickListener {

    public final CreatorBadgePresenter owner;

    public CreatorBadgeClickListener(CreatorBadgePresenter creatorBadgePresenter) {
        this.owner = creatorBadgePresenter;
    }

    @Override
    public void onClick(View v) {
        ProfileStats.logProfileShareClick();
        WebViewIntentParams params = new WebViewIntentParams(ActivityStack.CREATOR_URL);
        CreatorBadgePresenter.getContext(owner).startActivity(ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(params));
    }
}
