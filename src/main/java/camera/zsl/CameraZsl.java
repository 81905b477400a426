/*
 * Decides whether a camera offers zero-shutter-lag capture and switches it on or off, trying
 * reflected ZSL methods on Camera.Parameters, then reflected ZSD methods, then the raw "zsd-mode"
 * string. A mode counts as supported only when its reported values include both "on" and "off".
 * Reflected methods are cached in static fields after the first successful lookup, and
 * setZslEnabled picks its route from those caches, so its behavior depends on which checks already
 * ran. ZSD routes return false below Android M, while ZSL routes have no version check.
 */
package camera.zsl;

import android.hardware.Camera;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Detects and toggles ZSL / ZSD camera modes through hidden Camera.Parameters
 * methods or the "zsd-mode" parameter.
 */
public class CameraZsl {

    /**
     * Shared by all calls; each stays null until its lookup succeeds, so on a device lacking the
     * method the lookup and its exception repeat on every call.
     */
    public static Method getSupportedZslModesMethod;
    public static Method setZslModeMethod;
    public static Method getSupportedZsdModeMethod;
    public static Method setZsdModeMethod;

    /**
     * Checks the ZSL getter, the ZSD getter and the "zsd-mode-values" parameter.
     */
    public static boolean isZslSupported(Camera.Parameters parameters) {
        //first check,this is the normal semantic judgment of ZSL
        if (isZslModeSupported(parameters)
                || isZsdModeSupported(parameters)) {
            return true;
        }
        if (hasZsdModeValues(parameters)) {
            return true;
        }
        return false;
    }

    public static boolean trySetZslMode(Camera.Parameters parameters, String value) {

        try {
            if (setZslModeMethod == null) {
                // getDeclaredMethod throws when the method is absent; the catch turns that, or any
                // failure inside invoke, into false.
                setZslModeMethod = Camera.Parameters.class.getDeclaredMethod("setZSLMode", String.class);
            }
            setZslModeMethod.invoke(parameters, value);
            // True only means invoke did not throw.
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isZsdModeSupported(Camera.Parameters parameters) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        List<String> supportedValues = null;
        try {
            if (getSupportedZsdModeMethod == null) {
                getSupportedZsdModeMethod = Camera.Parameters.class.getDeclaredMethod("getSupportedZSDMode");
            }
            // A null return, or a value that is not a list, ends as false.
            supportedValues = (List<String>) getSupportedZsdModeMethod.invoke(parameters);
        } catch (Exception e) {
        }
        return supportedValues != null && supportedValues.contains("on") && supportedValues.contains("off");
    }

    public static boolean isZslModeSupported(Camera.Parameters parameters) {
        List<String> supportedValues = null;
        try {
            if (getSupportedZslModesMethod == null) {
                getSupportedZslModesMethod = Camera.Parameters.class.getDeclaredMethod("getSupportedZSLModes");
            }
            supportedValues = (List<String>) getSupportedZslModesMethod.invoke(parameters);
        } catch (Exception e) {
        }
        return supportedValues != null && supportedValues.contains("on") && supportedValues.contains("off");

    }

    public static boolean setZslModeIfSupported(Camera.Parameters parameters, String mode) {
        if (isZslModeSupported(parameters)) {
            return trySetZslMode(parameters, mode);
        }

        return false;
    }

    public static boolean setZslEnabled(Camera.Parameters parameters, boolean enabled) {
        String mode = enabled ? "on" : "off";

        // A cached ZSL getter sends every call down the ZSL route alone, returning its false
        // without trying ZSD.
        if (getSupportedZslModesMethod != null) {
            return setZslModeIfSupported(parameters, mode);
        }

        if (getSupportedZsdModeMethod != null) {
            return setZsdOrZslMode(parameters, mode);
        }
        //尝试调用一下
        boolean result;
        // No getter is cached yet: ZSL is tried first, and its support check caches the ZSL getter
        // if found, which steers later calls.
        result = setZslModeIfSupported(parameters, mode);
        if (result == true) {
            return true;
        }
        result = setZsdOrZslMode(parameters, mode);
        if (result == true) {
            return true;
        }
        return false;
    }


    public static boolean hasZsdModeValues(Camera.Parameters parameters) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        String supportValuesString = parameters.get("zsd-mode-values");
        if (supportValuesString == null) {
            return false;
        }
        // No trimming: "off,on" passes, but "off, on" fails because its second entry is " on".
        String[] supportValuesArray = supportValuesString.split(",");
        if (supportValuesArray != null) {
            List<String> supportedValues = Arrays.asList(supportValuesArray);
            if (supportedValues != null) {
                return supportedValues.contains("on") && supportedValues.contains("off");
            }
        }
        return false;
    }

    public static boolean setZsdOrZslMode(Camera.Parameters parameters, String value) {

        if (CameraZsl.isZsdModeSupported(parameters)) {
            return trySetZsdMode(parameters, value);
        }

        // Reached when the reflected ZSD check fails; the string parameter is then written only if
        // zsd-mode-values lists both states.
        if (!hasZsdModeValues(parameters)) {
            return false;
        }

        return setZsdModeParam(parameters, value);
    }

    public static boolean setZsdModeParam(Camera.Parameters parameters, String value) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // Only a real flip is written: asking for "on" when "zsd-mode" is already "on", or unset,
        // returns false.
        if ("on".equals(value) && "off".equals(parameters.get("zsd-mode"))) {
            parameters.set("zsd-mode", "on");
            return true;
        }
        if ("off".equals(value) && "on".equals(parameters.get("zsd-mode"))) {
            parameters.set("zsd-mode", "off");
            return true;
        }
        return false;
    }

    public static boolean trySetZsdMode(Camera.Parameters parameters, String value) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            if (setZsdModeMethod == null) {
                setZsdModeMethod = Camera.Parameters.class.getDeclaredMethod("setZSDMode", String.class);
            }
            setZsdModeMethod.invoke(parameters, value);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
