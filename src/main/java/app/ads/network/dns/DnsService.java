/*
 * Declares the remote DNS lookup call for the network library's RPC layer; the annotations
 * describe the request and how its response is read.
 */
package app.ads.network.dns;

import com.android.kwai.foundation.network.IRpcService;
import com.android.kwai.foundation.network.ThreadType;
import com.android.kwai.foundation.network.core.ICancelFeature;
import com.android.kwai.foundation.network.core.annotation.CallThreadType;
import com.android.kwai.foundation.network.core.annotation.Deserializer;
import com.android.kwai.foundation.network.core.annotation.LogicRecognize;
import com.android.kwai.foundation.network.core.annotation.Path;
import com.android.kwai.foundation.network.core.annotation.QueryParameter;
import com.android.kwai.foundation.network.core.annotation.method.Get;

import xyz.fenverio.ad.internal.network.dns.DNSLogicRec;
import xyz.fenverio.ad.internal.network.dns.DnsDeserializer;

/**
 * 域名解析
 */
public interface DnsService extends IRpcService {
    /**
     * Sends a GET to path d with the domain as query parameter dn, e.g. dn=example.com.
     * DnsDeserializer turns the response into a DnsResult, DNSLogicRec is applied as its logic
     * recognizer, and the callback runs on a work thread. The returned ICancelFeature lets the
     * caller cancel.
     */
    @Deserializer(DnsDeserializer.class)
    @LogicRecognize(DNSLogicRec.class)
    @Path("d")
    @Get
    ICancelFeature queryDns(@QueryParameter("dn") String domain,
            @CallThreadType(ThreadType.WorkThread) Callback<DnsResult> callback);
}
