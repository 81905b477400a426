/*
 * Bridge call that parses PageStyleParams and applies the page style to the webview through
 * parseAndRun, replying with success or an error code.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.PageStyleParams;

import yoda.web.StatusBarApplier;

//配置页面样式
public class PageStyleFunction extends BaseFunction {

    public PageStyleFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) {

        subscribeAndReply(hybridId, functionName, token,
                parseAndRun(params, PageStyleParams.class, it -> StatusBarApplier.applyPageStyle(webView, it)));
    }

}
