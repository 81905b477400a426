// Stand-in for the vendor HTTP-DNS SDK ("Godzilla" httpdns): the record of one host's resolution.
package com.kuaishou.godzilla.httpdns;

import java.util.ArrayList;
import java.util.List;

public class ResolveRecorder {
  public boolean success;
  public String errorMessage;
  public String host;
  public long resolveIpTimeout;
  public long pingIpTimeout;
  public long ttl;
  public long networkCostMs;
  public long localCostMs;
  public long pingCostMs;
  public String pingDetails = "";
  public List<ResolvedIP> networkResults = new ArrayList<>();
  public List<ResolvedIP> localResults = new ArrayList<>();
  public List<ResolvedIP> pingResults = new ArrayList<>();
}
