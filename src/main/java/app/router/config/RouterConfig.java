/*
 * Holds the host-choice settings the server sends: host lists, a server-only flag, the order of
 * speed-tested router types, and two time limits. equals compares all of them, with SSL hosts
 * compared only through their url list and host lists field by field, while hashCode uses only the
 * scalar fields and the order list.
 */
package app.router.config;

import java.util.List;
import java.util.Objects;

/**
 * The server's say on host choice: its host lists, whether only they count, and which router types
 * are speed tested, in what order and against which thresholds.
 */
public class RouterConfig {
  public IdcHostList mHosts;
  /**
   * Starts non-null, so a config that never set SSL hosts compares by an empty url list.
   */
  public SslHostList mSslHosts = new SslHostList();
  public boolean mServerIdcOnly;
  public List<String> mSpeedTestTypeAndOrder;
  public long mGoodIdcThresholdMs;
  public long mTestSpeedTimeoutMs;

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof RouterConfig)) {
      return false;
    }
    RouterConfig other = (RouterConfig) o;
    // A null SSL list and a list whose urls are null count as equal, since both compare as null
    // urls.
    return mServerIdcOnly == other.mServerIdcOnly
        && mGoodIdcThresholdMs == other.mGoodIdcThresholdMs
        && mTestSpeedTimeoutMs == other.mTestSpeedTimeoutMs
        && Objects.equals(mSpeedTestTypeAndOrder, other.mSpeedTestTypeAndOrder)
        && Objects.equals(mSslHosts == null ? null : mSslHosts.mHttpsUrls,
            other.mSslHosts == null ? null : other.mSslHosts.mHttpsUrls)
        && sameHosts(mHosts, other.mHosts);
  }

  @Override
  public int hashCode() {
    // Host lists are left out, but equal configs still hash equal because every field used here is
    // also compared in equals.
    return Objects.hash(mServerIdcOnly, mGoodIdcThresholdMs, mTestSpeedTimeoutMs,
        mSpeedTestTypeAndOrder);
  }

  /**
   * Two nulls are equal and one null is not; otherwise each host type is compared as an ordered
   * list, so the same hosts in another order differ.
   */
  static boolean sameHosts(IdcHostList a, IdcHostList b) {
    if (a == null || b == null) {
      return a == b;
    }
    return Objects.equals(a.mApiHosts, b.mApiHosts)
        && Objects.equals(a.mUploadHosts, b.mUploadHosts)
        && Objects.equals(a.mUlogHosts, b.mUlogHosts)
        && Objects.equals(a.mHttpsHosts, b.mHttpsHosts)
        && Objects.equals(a.mPayHosts, b.mPayHosts)
        && Objects.equals(a.mPayCheckHosts, b.mPayCheckHosts)
        && Objects.equals(a.mLiveHosts, b.mLiveHosts);
  }
}
