// stand-in for the Yoda web container SDK's init config (back icon, log level)
package com.kwai.yoda;

import android.app.Application;

public class YodaInitConfig {
    public final Application application;
    public final int backIcon;
    public final int level;

    YodaInitConfig(Builder builder) {
        application = builder.application;
        backIcon = builder.backIcon;
        level = builder.level;
    }

    public static class Builder {
        private final Application application;
        private int backIcon;
        private int level;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setBackIcon(int backIcon) {
            this.backIcon = backIcon;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public YodaInitConfig build() {
            return new YodaInitConfig(this);
        }
    }
}
