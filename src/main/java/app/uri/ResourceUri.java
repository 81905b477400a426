package app.uri;

import android.text.TextUtils;

public class ResourceUri {
    public int id;
    public String key;

    public ResourceUri(String fileUri) {
        if (!fileUri.startsWith("ks://")) {
            throw new IllegalArgumentException("Invalid uri format.");
        }
        int i = fileUri.lastIndexOf('/');
        // the key starts right after the "ks://" prefix
        key = fileUri.substring(5, i);
        // A non-integer tail such as "abc" throws NumberFormatException.
        id = Integer.valueOf(fileUri.substring(i + 1));
    }

    public String getKey() {
        return key;
    }

    public int getId() {
        return id;
    }

    public static boolean isKsUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("ks://");
    }
}
