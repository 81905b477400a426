package app.player.analytics;

import java.util.Map;

/**
 * Name and parameters a player or export reports its playback or export statistics under.
 */
public final class AnalyticsEvent {
  public String eventName;
  public Map<String, String> eventParams;
}
