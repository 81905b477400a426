/*
 * A resolve configuration is built by Gson from JSON or read from a Parcel, and writeToParcel
 * writes it back in the same field order. It holds the host groups, which it nests as HostConfig
 * entries, and the timing and count limits of one resolve, each with a default. Each HostConfig
 * names a lookup, as a string that Resolver.parse can map, and lists the hosts that lookup serves.
 */
package com.dalrario.httpdns;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.dns.HostConfigCreator;
import app.dns.ResolveConfigCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts to resolve ahead of use, grouped by the lookup that serves them, with the timeouts and
 * limits of one resolve. Times are in milliseconds.
 */
public class ResolveConfig implements Parcelable {

  public static final Parcelable.Creator<ResolveConfig> CREATOR = new ResolveConfigCreator();

  /**
   * Null unless JSON or a Parcel fills it; writeTypedList writes a null list as -1, and
   * createTypedArrayList reads that back as null.
   */
  @SerializedName("hostConfigs")
  public List<HostConfig> mHostConfigs;
  @SerializedName("resolveIpTimeout")
  public long mResolveIpTimeout = 5000L;
  @SerializedName("pingIpTimeout")
  public long mPingIpTimeout = 3000L;
  /**
   * Ten minutes: 10 * 60 * 1000 = 600000 ms.
   */
  @SerializedName("ttl")
  public long mTtl = 10 * 60 * 1000L;
  /**
   * 30 * 1000 = 30000 ms.
   */
  @SerializedName("fetchAdvanceDuration")
  public long mFetchAdvanceDuration = 30 * 1000L;
  @SerializedName("goodRttThreshold")
  public long mGoodRttThreshold = 100L;
  @SerializedName("networkResolveCount")
  public int mNetworkResolveCount = 4;
  @SerializedName("localResolveCount")
  public int mLocalResolveCount = 4;
  @SerializedName("pingResultCount")
  public int mPingResultCount = 3;

  /**
   * Gson calls this no-argument constructor, so any key missing from the JSON keeps its initial
   * value, for example 5000 ms for resolveIpTimeout.
   */
  public ResolveConfig() {
  }

  /**
   * The reads must follow the exact order and types of writeToParcel: the list, five longs, then
   * three ints. Moving or adding a field in only one of the two methods shifts every value read
   * after it.
   */
  public ResolveConfig(Parcel in) {
    mHostConfigs = in.createTypedArrayList(HostConfig.CREATOR);
    mResolveIpTimeout = in.readLong();
    mPingIpTimeout = in.readLong();
    mTtl = in.readLong();
    mFetchAdvanceDuration = in.readLong();
    mGoodRttThreshold = in.readLong();
    mNetworkResolveCount = in.readInt();
    mLocalResolveCount = in.readInt();
    mPingResultCount = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(mHostConfigs);
    dest.writeLong(mResolveIpTimeout);
    dest.writeLong(mPingIpTimeout);
    dest.writeLong(mTtl);
    dest.writeLong(mFetchAdvanceDuration);
    dest.writeLong(mGoodRttThreshold);
    dest.writeInt(mNetworkResolveCount);
    dest.writeInt(mLocalResolveCount);
    dest.writeInt(mPingResultCount);
  }

  @Override
  public String toString() {
    return "ResolveConfig{hostConfigs=" + mHostConfigs + ", resolveIpTimeout=" + mResolveIpTimeout
        + ", pingIpTimeout=" + mPingIpTimeout + ", ttl=" + mTtl + ", fetchAdvanceDuration="
        + mFetchAdvanceDuration + ", goodRttThreshold=" + mGoodRttThreshold + ", networkResolveCount="
        + mNetworkResolveCount + ", localResolveCount=" + mLocalResolveCount + ", pingResultCount="
        + mPingResultCount + "}";
  }

  /**
   * Hosts that one lookup, named by mName, resolves.
   */
  public static class HostConfig implements Parcelable {

    public static final Parcelable.Creator<HostConfig> CREATOR = new HostConfigCreator();

    @SerializedName("name")
    public String mName;
    @SerializedName("hosts")
    public List<String> mHosts = new ArrayList<>();

    public HostConfig() {
    }

    /**
     * Reads in the order writeToParcel writes, name first and then hosts; a list written as null
     * comes back null, not as the empty list the field starts with.
     */
    public HostConfig(Parcel in) {
      mName = in.readString();
      mHosts = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(mName);
      dest.writeStringList(mHosts);
    }

    @Override
    public String toString() {
      // Name and list side by side with no separator, for example "ali[host1, host2]".
      return mName + mHosts;
    }
  }
}
