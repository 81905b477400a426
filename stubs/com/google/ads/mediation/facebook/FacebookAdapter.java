// Stand-in for the Facebook mediation adapter class (used only as the key of request extras).
package com.google.ads.mediation.facebook;

public final class FacebookAdapter {
}
