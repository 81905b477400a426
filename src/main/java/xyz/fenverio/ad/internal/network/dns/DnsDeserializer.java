/*
 * Turns an HTTP response body of the form "ip;ip" into the address list of a DnsResult; a content
 * type other than text/html yields an empty result without reading the body.
 */
package xyz.fenverio.ad.internal.network.dns;

import com.android.kwai.foundation.network.core.deserializers.IDeserializer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.ads.network.dns.DnsResult;

public class DnsDeserializer implements IDeserializer<DnsResult> {
    @Override
    public DnsResult deserialize(Response response, Class type) throws IOException {
        ResponseBody body = response.body();

        final MediaType contentType = body.contentType();
        DnsResult result = new DnsResult();
        // 保证返回值为纯文本，且不为空
        if (contentType != null && contentType.type().equals("text") && contentType.subtype().equals("html")) {
            Charset charset = contentType.charset(Charset.forName("utf-8"));
            String value = new String(body.bytes(), charset);
            // An empty body gives the empty result rather than one unparsable entry.
            if (value.length() == 0) {
                return result;
            } else {
                // 格式为ip;ip
                String[] ipsArray = value.split(";");
                for (String ipString : ipsArray) {
                    // String.split drops trailing empty pieces, so "a;b;" gives two entries; an
                    // entry that cannot be resolved makes getByName throw UnknownHostException,
                    // which aborts the whole result.
                    result.getAddresses().add(InetAddress.getByName(ipString));
                }
            }
        }
        return result;
    }
}
