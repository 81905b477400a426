// Stand-in for the vendor IDC speed-test SDK (com.kuaishou.godzilla.idc): the result for one host.
package com.kuaishou.godzilla.idc;

public final class KwaiSpeedTestResult {
  public final KwaiIDCHost mHost;
  public final int mRank;
  public final long mStart;
  public final long mEnd;

  KwaiSpeedTestResult(KwaiIDCHost host, int rank, long start, long end) {
    mHost = host;
    mRank = rank;
    mStart = start;
    mEnd = end;
  }
}
