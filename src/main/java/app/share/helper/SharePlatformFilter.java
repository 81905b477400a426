/*
 * Narrows share platform ids to those whose apps are installed on the device and wraps the result
 * in a platform dialog. Five platform ids are checked by package name; any id not named here is
 * always kept.
 */
package app.share.helper;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;

import app.share.dialog.SharePlatformDialog;
import app.util.AppChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SharePlatformFilter {

    /**
     * Returns null when nothing but the "more" entry survives. For example, ids [more, one checked
     * id that is not installed] leave the working copy empty, so no dialog is built.
     */
    public static SharePlatformDialog buildInstalledPlatforms(List<Integer> ids) {
        List<SharePlatformItem> platforms = SharePlatformOrder.toPlatformItems(ids);
        if (removeUninstalledApps(platforms)) {
            return wrapPlatforms(platforms);
        }
        return null;
    }

    public static SharePlatformDialog wrapPlatforms(List<SharePlatformItem> platforms) {
        return SharePlatformDialog.newInstance(platforms);
    }

    // Drops platforms whose app is not installed from the given list; the "more" entry stays in it
    // but is not counted. Returns whether any other platform remains.
    public static boolean removeUninstalledApps(List<SharePlatformItem> platforms) {
        // Removals go through this copy's iterator, so the list being iterated is never changed
        // directly. The caller's list is updated separately.
        List<SharePlatformItem> shown = new ArrayList<>(platforms);
        Iterator<SharePlatformItem> iterator = shown.iterator();
        while (iterator.hasNext()) {
            SharePlatformItem item = iterator.next();
            if (item.platformId == R.id.platform_id_more) {
                iterator.remove();
            } else if (item.platformId == R.id.platform_id_whatsapp && !AppChecker.isPackageInstalled("com.whatsapp")) {
                iterator.remove();
                // Removes from the caller's list by equality with an item that carries only the
                // id, so the match depends on how SharePlatformItem defines equals.
                platforms.remove(new SharePlatformItem(0, 0, null, R.id.platform_id_whatsapp));
            } else if (item.platformId == R.id.platform_id_facebook && !AppChecker.isPackageInstalled("com.facebook.katana")) {
                iterator.remove();
                platforms.remove(new SharePlatformItem(0, 0, null, R.id.platform_id_facebook));
            } else if (item.platformId == R.id.platform_id_messenger && !AppChecker.isPackageInstalled("com.facebook.orca")) {
                iterator.remove();
                platforms.remove(new SharePlatformItem(0, 0, null, R.id.platform_id_messenger));
            } else if (item.platformId == R.id.platform_id_shareit &&
                    !AppChecker.isPackageInstalled("com.lenovo.anyshare.gps") &&
                    !AppChecker.isPackageInstalled("com.lenovo.anyshare")) {
                iterator.remove();
                platforms.remove(new SharePlatformItem(0, 0, null, R.id.platform_id_shareit));
            } else if (item.platformId == R.id.platform_id_instagram && !AppChecker.isPackageInstalled("com.instagram.android")) {
                iterator.remove();
                platforms.remove(new SharePlatformItem(0, 0, null, R.id.platform_id_instagram));
            }
        }
        return shown.size() > 0;
    }
}
