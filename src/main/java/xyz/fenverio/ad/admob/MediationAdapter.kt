/*
 * Pairs each mediation network with the fully qualified class name string of its adapter.
 */
package xyz.fenverio.ad.admob

enum class MediationAdapter(
    val adapterClass: String
) {
    Admob("google.ads.mediation.admob.AdMobAdapter"),
    Facebook("com.google.ads.mediation.facebook.FacebookAdapter"),
    Mopub("com.mopub.mobileads.dfp.adapters.MoPubAdapter")
}
