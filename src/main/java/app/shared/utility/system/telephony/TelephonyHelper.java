/*
 * init fetches the telephony service and copies its SIM country code into simCountryIso. That
 * field keeps its empty default before init runs, or when the service or the code is null.
 */
package app.shared.utility.system.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.core.bridge.context.AppContext;

/** Holds the TelephonyManager and the SIM's country, read once at start. */
public final class TelephonyHelper {
    public static TelephonyManager telephonyManager;
    public static String simCountryIso = "";

    public static void init() {
        telephonyManager = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && telephonyManager.getSimCountryIso() != null) {
            simCountryIso = telephonyManager.getSimCountryIso();
        }
    }
}
