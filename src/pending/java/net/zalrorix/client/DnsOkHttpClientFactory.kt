package net.zalrorix.client

import android.content.Context
import com.android.kwai.foundation.network.clientfactory.DefaultOkHttpClientFactoryImpl
import m.v

class DnsOkHttpClientFactory(context: Context): DefaultOkHttpClientFactoryImpl(context) {
  override fun dns(): v {
    return CachedDns
  }

}
