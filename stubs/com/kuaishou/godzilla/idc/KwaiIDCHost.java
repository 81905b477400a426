// Stand-in for the vendor IDC speed-test SDK (com.kuaishou.godzilla.idc): one host to test.
package com.kuaishou.godzilla.idc;

import java.util.Objects;

public final class KwaiIDCHost {
  public final String mDomain;
  public final boolean mIsHttps;

  public KwaiIDCHost(String domain, boolean https) {
    mDomain = domain;
    mIsHttps = https;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof KwaiIDCHost && ((KwaiIDCHost) o).mIsHttps == mIsHttps
        && Objects.equals(((KwaiIDCHost) o).mDomain, mDomain);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mDomain, mIsHttps);
  }
}
