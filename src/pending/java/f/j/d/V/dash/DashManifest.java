package f.j.d.V.dash;

import f.g.f.a.c_2;

import java.util.List;

/**
 * Top-level manifest whose adaptation set entries are periods.
 */
public class DashManifest {
	@c_2("adaptationSet")
	public List<DashPeriod> mAdaptationSet;
}
