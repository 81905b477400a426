/*
 * Treats a DNS lookup response as valid only when it deserialized to a non-null result and its
 * HTTP status is in the 2xx range.
 */
package xyz.fenverio.ad.internal.network.dns;

import android.net.Uri;

import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize;

import app.ads.network.dns.DnsResult;

public class DNSLogicRec implements ILogicRecognize<DnsResult> {
    @Override
    public boolean recognize(Uri uri, DnsResult deserialized, int statusCode) {
        if (deserialized == null) {
            return false;
        }
        return statusCode >= 200 && statusCode < 300;
    }
}
