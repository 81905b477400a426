/*
 * Gson model whose adaptationSet JSON array deserializes into DashPeriod entries.
 */
package f.j.d.V.dash;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashManifest {
	@SerializedName("adaptationSet")
	public List<DashPeriod> mAdaptationSet;
}
