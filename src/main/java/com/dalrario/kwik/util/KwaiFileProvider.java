/*
 * A FileProvider subclass whose helper turns a file into a content URI under an authority of the
 * package name plus ".provider". The authority is built from the first activity asked and kept in
 * a static field for all later calls.
 */
package com.dalrario.kwik.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class KwaiFileProvider extends FileProvider {

    /**
     * Filled on first use and reused afterwards, whichever activity asks next.
     */
    public static String authority = null;

    public static Uri getFileUri(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, KwaiFileProvider.getAuthority(activity), file);
    }

    public static String getAuthority(Activity activity) {
        if (TextUtils.isEmpty(authority)) {
            authority = activity.getPackageName() + ".provider";
        }
        return authority;
    }

}
