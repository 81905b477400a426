package f.log.client.params;

import android.app.Activity;

import app.activity.BaseActivity;

/**
 * The element half of a page-show record: what was shown, and the url of the activity showing it.
 */
public class ElementParams {
    public final String action;
    public final String pageUrl;

    public ElementParams(String action, String pageUrl) {
        this.action = action;
        this.pageUrl = pageUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String action;

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public ElementParams build(Activity activity) {
            String url = activity instanceof BaseActivity ? ((BaseActivity) activity).getPageUrl() : null;
            return new ElementParams(action, url);
        }
    }
}
