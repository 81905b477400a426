/*
 * Pairs an IpRecord in playInfo with a RateUrlItem in rateItem.
 */
package f.j.d.V.source;

import app.dns.IpRecord;
import com.dalrario.kwik.model.RateUrlItem;

public class PlayUrlInfo {
	public IpRecord playInfo;
	public RateUrlItem rateItem;
}
