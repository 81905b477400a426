/*
 * Takes the image URL from the page's request and passes it to ShareHelper.shareWithLoginCheck.
 * This handler sends nothing back to the page's callback.
 */
package app.webview.handler;

import com.dalrario.kwik.webview.WebViewActivity;

import app.core.main.webview.handler.model.feature.PublishImageParams;
import app.share4.ActionHandlerBase;
import app.share4.ShareHelper;

public class PublishImageHandler extends ActionHandlerBase<PublishImageParams> {
    public final WebViewJsBridge bridge;

    public PublishImageHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(PublishImageParams request) {
        ShareHelper.shareWithLoginCheck(request.mImgUrl);
    }
}
