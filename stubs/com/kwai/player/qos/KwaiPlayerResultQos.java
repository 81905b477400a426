// Stand-in for the vendor player's end-of-play quality report.
package com.kwai.player.qos;

public class KwaiPlayerResultQos {
}
