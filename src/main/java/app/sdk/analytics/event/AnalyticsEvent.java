package app.sdk.analytics.event;

/** One analytics event: a state code, its parameters (JSON text) and the message it concerns. */
public final class AnalyticsEvent {
  public final int state;
  public final String params;
  public final String messageId;

  private AnalyticsEvent(Builder builder) {
    state = builder.state;
    params = builder.params;
    messageId = builder.messageId;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String toString() {
    return "state=" + state + " messageId=" + messageId + " params=" + params;
  }

  public static final class Builder {
    private int state;
    private String params;
    private String messageId;

    public Builder setState(int state) {
      this.state = state;
      return this;
    }

    public Builder setParams(String params) {
      this.params = params;
      return this;
    }

    public Builder setMessageId(String messageId) {
      this.messageId = messageId;
      return this;
    }

    public AnalyticsEvent build() {
      return new AnalyticsEvent(this);
    }
  }
}
