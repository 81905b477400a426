package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.AppConfig;

/**
 * Used by getQuicConfig; "quicConfig" holds one NetworkConfig object, not a list.
 */
public final class QuicConfigType extends a_2<AppConfig.NetworkConfig> {

}
