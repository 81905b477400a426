/*
 * An immutable pair that ThrottleManager keeps per API path: when the policy expires and the delay
 * asked for.
 */
package app.platform.core.network.throttle;

public class ThrottleRecord {
  public final long expireAtMillis;
  public final long delayMillis;

  public ThrottleRecord(long expireAtMillis, long delayMillis) {
    this.expireAtMillis = expireAtMillis;
    this.delayMillis = delayMillis;
  }
}
