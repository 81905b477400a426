package app.share4;

import com.dalrario.kwik.webview.R;

/** Title bar icon names a page may ask for; 0 for a name the app has no icon for. */
public final class IconMapper {

    public static int getIconRes(String icon) {
        if ("back".equals(icon)) {
            return R.drawable.ic_titlebar_back;
        }
        if ("close".equals(icon)) {
            return R.drawable.ic_titlebar_close;
        }
        return 0;
    }
}
