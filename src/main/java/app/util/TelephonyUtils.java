/*
 * Reads carrier and cell-tower details from the TelephonyManager. getOperatorName prefers the SIM
 * operator name; otherwise it replaces a few listed numeric SIM operator codes with fixed names.
 * getCellId goes through getCellLocation, which checks the coarse location permission first, and
 * reduces the result to a GSM cell id or a CDMA base station id as text; failures and unknown
 * location types give "".
 */
package app.util;

import app.core.bridge.context.AppContext;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

public final class TelephonyUtils {

    public static String getOperatorName() {
        final TelephonyManager tm = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String operatorName = tm.getSimOperatorName();
        // A non-empty SIM operator name is returned as it is; only an empty one falls back to the
        // numeric code.
        if (!TextUtils.isEmpty(operatorName)) return operatorName;
        operatorName = tm.getSimOperator();
        if (operatorName == null) {
            return "";
        }
        // Only the listed codes are replaced with names, and any other code is returned unchanged,
        // so callers can receive either a name or digits.
        if (operatorName.equals("46000") || operatorName.equals("46002") || operatorName.equals("46007")) {
            operatorName = "中国移动";
        } else if (operatorName.equals("46001") || operatorName.equals("46009")) {
            operatorName = "中国联通";
        } else if (operatorName.equals("46003")) {
            operatorName = "中国电信";
        }
        return operatorName;
    }

    @SuppressLint("MissingPermission")
    public static CellLocation getCellLocation(Context context) {
        try {
            // 没有定位权限时直接返回null
            boolean hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    : true;
            if (!hasPermission) {
                return null;
            }
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getCellLocation();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCellId(Context context) {
        try {
            CellLocation cellLocation = getCellLocation(context);
            // A null location fails both instanceof checks and falls through to "".
            if (cellLocation instanceof GsmCellLocation) {
                final GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                return String.valueOf(gsmCellLocation.getCid());
            } else if (cellLocation instanceof CdmaCellLocation) {
                final CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                return String.valueOf(cdmaCellLocation.getBaseStationId());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
