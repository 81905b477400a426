// Stand-in for the vendor player's config object (live-stream tuning); the stand-in player keeps it as given.
package com.kwai.player;

public class KwaiPlayerConfig {

    public static class a_2 {
        public KwaiPlayerConfig a() {
            return new KwaiPlayerConfig();
        }
    }
}
