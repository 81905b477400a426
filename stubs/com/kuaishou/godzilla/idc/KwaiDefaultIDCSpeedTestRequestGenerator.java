// Stand-in for the vendor IDC speed-test SDK (com.kuaishou.godzilla.idc): the path each host is probed at.
package com.kuaishou.godzilla.idc;

public final class KwaiDefaultIDCSpeedTestRequestGenerator {
  public KwaiDefaultIDCSpeedTestRequestGenerator(String path) {
  }
}
