/*
 * Looks up an Android system property by name, first through the getprop shell command and then
 * through reflection on android.os.SystemProperties. It returns "" when neither gives a non-empty
 * value.
 */
package app.util;

import android.text.TextUtils;

import app.util.io.IoUtils;
import app.core.util.reflect.ReflectUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class SystemPropertyUtils {

    // Tries the getprop shell command first, then reflection
    public static String getSystemProperty(String propName) {
        String property = getPropShell(propName);
        if (!TextUtils.isEmpty(property)) {
            return property;
        }
        property = getSystemPropertyReflect(propName);
        if (!TextUtils.isEmpty(property)) {
            return property;
        }
        return "";
    }

    public static String getSystemPropertyReflect(String propName) {
        // Calls SystemProperties.get(propName, "") through ReflectUtils; the second argument is
        // the default, so an unset property also gives an empty result here.
        String property = (String) ReflectUtils.invokeStatic("android.os.SystemProperties", "get", new Object[]{propName, ""}, new Class[]{String.class, String.class});
        return property;
    }

    public static String getPropShell(String propName) {
        String line = null;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(
                    p.getInputStream()), 1024);
            // Only the first output line is read. An IOException leaves line null, which
            // getSystemProperty treats like an empty result and so falls back to reflection.
            line = input.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // The reader is closed in finally whether or not exec and readLine succeed.
            IoUtils.closeQuietly(input);
        }
        return line;
    }
}
