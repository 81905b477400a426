/* Stand-in for the vendor SDK analytics hub's report event (key, value, type, options). */
package libs.vendor.analytics.hub.event;

public final class ReportEvent {
    public final String key;
    public final String value;
    public final String type;
    public final ReportOptions options;

    ReportEvent(ReportEventBuilder builder) {
        key = builder.key;
        value = builder.value;
        type = builder.type;
        options = builder.options;
    }

    public static ReportEventBuilder builder() {
        return new ReportEventBuilder();
    }

    public static final class ReportEventBuilder {
        String key;
        String value;
        String type;
        ReportOptions options;

        public ReportEventBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public ReportEventBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public ReportEventBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public ReportEventBuilder setOptions(ReportOptions options) {
            this.options = options;
            return this;
        }

        public ReportEvent build() {
            return new ReportEvent(this);
        }
    }
}
