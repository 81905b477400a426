/*
 * Carries one page report as four public fields, filled through Builder's chained setters.
 */
package app.logging.page;

import android.os.Bundle;

/**
 * One page report: the page's log name, the id of this visit, its parameters and extras.
 */
public class PageInfo {
    public String id;
    public String page;
    public String params;
    public Bundle extras;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The builder fills this one instance and build returns it as is, so setters called after
         * build change the object already handed out, and every build call returns the same
         * object.
         */
        private final PageInfo info = new PageInfo();

        public Builder setId(String id) {
            info.id = id;
            return this;
        }

        public Builder setPage(String page) {
            info.page = page;
            return this;
        }

        public Builder setParams(String params) {
            info.params = params;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            info.extras = extras;
            return this;
        }

        public PageInfo build() {
            return info;
        }
    }
}
