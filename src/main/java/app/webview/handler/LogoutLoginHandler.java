package app.webview.handler;

import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.webview.WebViewActivity;

import app.data.model.Blank;
import app.proxy.ProxyRegistry;
import app.share4.ActionHandlerBase;

import org.greenrobot.eventbus.EventBus;

/** Logs the user out, opens the login screen and closes the page. */
public class LogoutLoginHandler extends ActionHandlerBase<Object> {
    public final WebViewJsBridge bridge;

    public LogoutLoginHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(Object request) {
        ProxyRegistry.get(LoginModuleBridge.class).logout();
        ProxyRegistry.get(LoginModuleBridge.class).login(bridge.activity, 3, null, null);
        EventBus.getDefault().post(new Blank());
        bridge.activity.finish();
    }
}
