/*
 * Builds clients with the default factory's configuration but resolves hostnames through
 * CachedDns.
 */
package net.zalrorix.client

import android.content.Context
import com.android.kwai.foundation.network.clientfactory.DefaultOkHttpClientFactoryImpl
import okhttp3.Dns

class DnsOkHttpClientFactory(context: Context): DefaultOkHttpClientFactoryImpl(context) {
  override fun dns(): Dns {
    return CachedDns
  }

}
