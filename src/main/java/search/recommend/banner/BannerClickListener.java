/*
 * Handles a banner tap. It always logs the banner id, the action url, the banner's index in the
 * owning adapter and the constant 2, then routes by action type.
 */
package search.recommend.banner;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;

import app.feed.model.BannerInfo;
import app.proxy.ProxyRegistry;
import f.j.d.fa.search2.SearchLogger;
import search.recommend.banner.BannerAdapter.BannerViewHolder;

/** Banner click listener */
public class BannerClickListener implements View.OnClickListener {
    public final BannerViewHolder viewHolder;
    public final BannerInfo banner;

    public BannerClickListener(BannerViewHolder viewHolder, BannerInfo banner) {
        this.viewHolder = viewHolder;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        SearchLogger.sendActionLog(
                this.banner.mBannerId,
                this.banner.mActionUrl,
                this.viewHolder.getAdapter().indexOf2(this.banner),
                2);

        // An empty or null url stops here, after logging. "WEB" opens the url in the web view, and
        // "INNER_REDIRECT" builds an intent from the parsed url through TransferModuleBridge.
        // TextUtils.equals is null-safe, so a null type or any other type starts nothing.
        if (!TextUtils.isEmpty(this.banner.mActionUrl)) {
            if (TextUtils.equals(this.banner.mActionTypes, "WEB")) {
                BannerViewHolder.getContext(this.viewHolder)
                        .startActivity(
                                ProxyRegistry.get(WebViewModuleBridge.class)
                                        .buildIntent(
                                                new WebViewIntentParams(this.banner.mActionUrl)));

            } else if (TextUtils.equals(this.banner.mActionTypes, "INNER_REDIRECT")) {
                Intent intent =
                        ProxyRegistry.get(TransferModuleBridge.class)
                                .createIntentViaUri(
                                        BannerViewHolder.getHostContext(this.viewHolder),
                                        Uri.parse(this.banner.mActionUrl),
                                        true);

                BannerViewHolder.getParentContext(this.viewHolder).startActivity(intent);
            }
        }
    }
}
