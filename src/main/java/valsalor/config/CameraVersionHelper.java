/*
 * Picks the camera API version, falling back from kAndroidCameraKit to kAndroidCameraAuto unless
 * the build display id carries a version at or above the fallbackHost threshold.
 */
package valsalor.config;

import com.kwai.camerasdk.models.CameraApiVersion;

import device.info.DeviceInfo;

public class CameraVersionHelper {

    public static String fallbackHost = "10.0.0.161";

    /**
     * Compares dot-separated parts by length first and then as strings, so "9" is below "10". When
     * the shared parts match, the part count decides, e.g. "1.2" against "1.2.1" gives -1. If
     * either argument is null the result is -1.
     */
    public static int compareVersion(String a, String b) {
        if ((a == null) || (b == null)) {
            return -1;
        }

        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        int min = Math.min(as.length, bs.length);
        int comp = 0;

        for (int i = 0; i < min; i++) {
            comp = as[i].length() - bs[i].length();
            if (comp != 0) {
                break;
            }
            comp = as[i].compareTo(bs[i]);
            if (comp != 0) {
                break;
            }
        }

        return (comp == 0) ? (as.length - bs.length) : comp;
    }

    public static CameraApiVersion resolveVersion(CameraApiVersion expect) {

        if (expect != CameraApiVersion.kAndroidCameraKit) {
            return expect;
        }

        String display = DeviceInfo.getBuildDisplayId();
        // The version is the text between the first space and the next "(": "X 1.2.3(Y)" yields
        // "1.2.3". A missing space, a space at index 0 or no "(" yields kAndroidCameraAuto.
        int s = display.indexOf(" ");
        int e = display.indexOf("(", s + 1);
        if ((s > 0) && (e > 0)) {
            String version = display.substring(s + 1, e);
            return (compareVersion(version, fallbackHost) < 0) ?
                    CameraApiVersion.kAndroidCameraAuto : expect;
        }
        return CameraApiVersion.kAndroidCameraAuto;
    }
}
