/*
 * Handles the error layout's retry button: shows the web view again, hides the error layout and
 * reloads the page.
 */
package app.webpage.ui;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final WebPageUiHandler page;

    public RetryClickListener(WebPageUiHandler page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showWebView();
        page.webView.reload();
    }
}
