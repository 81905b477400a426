package app.net.api.url;

import android.text.TextUtils;

import app.config.test.TestConfig;

/**
 * Addresses of the app's own web pages, served by the web server setting (the API server when
 * that is unset).
 */
public final class ActivityStack {
    public static final String FEEDBACK_URL = webPage("feedback.html");
    public static final String PRIVACY_URL = webPage("privacy.html");
    public static final String REPORT_PAGE = webPage("report.html");
    public static final String HELP_URL = webPage("help.html");
    public static final String CREATOR_URL = webPage("creator.html");
    public static final String USER_AGREEMENT = webPage("agreement.html");

    static String webPage(String name) {
        String host = TextUtils.isEmpty(TestConfig.getWebServer()) ? TestConfig.getApiServer() : TestConfig.getWebServer();
        return "http://" + host + "/web/" + name;
    }
}
