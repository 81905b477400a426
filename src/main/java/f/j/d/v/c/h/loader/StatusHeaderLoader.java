/*
 * Builds the list of status items for the header, and the presenter runs it off the main thread.
 * Without storage permission it returns an empty list. Otherwise logged-in users with auto-backup
 * get their uploads from the last day, and everyone else gets local status media files. Either
 * source is sorted newest first.
 */
package f.j.d.v.c.h.loader;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.status.StatusHeaderItem;

import app.bridge.AppPreferences;
import app.common.PermissionChecker;
import app.upload.share.WhatsAppMediaScanner;
import app.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class StatusHeaderLoader {
    public static List<StatusHeaderItem> loadStatusItems() {
        List<StatusHeaderItem> all = new ArrayList<>();

        // Returning an empty list makes the tips panel show backup tips and the preview strip stay
        // hidden.
        if (!PermissionChecker.hasStoragePermission()) {
            return all;
        }

        if (Me.getInstance().isLoggedIn() && AppPreferences.isEnableAutoBackupStatus()) {
            List<StatusHeaderItem> recentUploads = loadRecentStatusItems();

            all.addAll(recentUploads);
        } else {
            all.addAll(loadLocalStatusItems());
        }

        // newest first
        Collections.sort(all, (o1, o2) -> Long.compare(o2.timestamp, o1.timestamp));

        return all;
    }

    public static List<StatusHeaderItem> loadRecentStatusItems() {
        List<StatusHeaderItem> recent = new ArrayList<>();

        List<StatusHeaderItem> uploaded = AppPreferences.getUploadedStatus();

        // only uploads younger than one day are shown
        long limit = TimeUnit.DAYS.toMillis(1);
        if (!CollectionUtils.isEmpty(uploaded)) {
            for (StatusHeaderItem item : uploaded) {
                // An item exactly 86,400,000 ms old is excluded because the check is strictly less
                // than, and the clock is read again for each item.
                if (System.currentTimeMillis() - item.timestamp < limit) {
                    recent.add(item);
                }
            }
        }
        return recent;
    }

    public static List<StatusHeaderItem> loadLocalStatusItems() {
        List<StatusHeaderItem> items = new ArrayList<>();

        for (File file : WhatsAppMediaScanner.listStatusMedia()) {
            StatusHeaderItem item = new StatusHeaderItem();
            item.path = file.getAbsolutePath();
            // Local items get only a path and the file's modification time, so the cover holder
            // loads them from the file.
            item.timestamp = file.lastModified();
            items.add(item);
        }

        return items;
    }
}
