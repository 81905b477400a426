/* Stand-in for the vendor SDK analytics hub's report options. */
package libs.vendor.analytics.hub.event;

public final class ReportOptions {
    public final boolean realtime;
    public final String sdkName;

    ReportOptions(ReportOptionsBuilder builder) {
        realtime = builder.realtime;
        sdkName = builder.sdkName;
    }

    public static ReportOptionsBuilder builder() {
        return new ReportOptionsBuilder();
    }

    public static final class ReportOptionsBuilder {
        boolean realtime;
        String sdkName;

        public ReportOptionsBuilder setRealtime(boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        public ReportOptionsBuilder setSdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public ReportOptions build() {
            return new ReportOptions(this);
        }
    }
}
