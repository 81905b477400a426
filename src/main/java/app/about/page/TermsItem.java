/*
 * Opens the privacy policy in a WebView when the terms text is tapped. ActivityStack.PRIVACY_URL
 * and a second string go into WebViewIntentParams. The WebViewModuleBridge obtained from
 * ProxyRegistry builds the Intent, and the host activity starts it.
 */
package app.about.page;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.settings.R;

import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.presenter.BasePresenter;
import app.net.api.url.ActivityStack;

/**
 * 条款条目 Presenter。
 *
 * <p>打开 WebView 展示隐私政策页面
 */
public class TermsItem extends BasePresenter {
    public TextView lawText;
    
    @Override
    public void bindViews() {
        super.bindViews();
        lawText = (TextView) findView(R.id.tv_law);
    }
    
    public void openPrivacyPolicy() {
        // 打开隐私政策页面
        WebViewIntentParams params = new WebViewIntentParams(ActivityStack.PRIVACY_URL, "ks://protocol");
        getActivity().startActivity(ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(params));
    }
    
    @Override
    public void onBind(Object view, Object extra) {
        super.onBind(view, extra);
        // 透明背景样式
        lawText.setBackground(DrawableFactory.createArcDrawableBasic(android.R.color.transparent, 0));
        // onBind relies on bindViews having already set lawText. Both the background and the click
        // listener are set on every bind.
        lawText.setOnClickListener(v -> openPrivacyPolicy());
    }
}
