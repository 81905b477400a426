/*
 * Static helpers that read or set selection flags across a list of download entries. They act only
 * on entries of type 2, so entries of other types, such as headers, are never counted or changed.
 * A null list gives an empty result or no change.
 */
package video.selection;

import com.dalrario.kwik.model.Video;

import app.download.list.DownloadListItem;

import java.util.ArrayList;
import java.util.List;

public final class SelectionUtils {
    public static int countSelected(List<DownloadListItem> items) {
        // The full filtered list is built only to take its size; for example, three type-2 entries
        // with two selected give 2.
        return getSelectedItems(items).size();
    }

    public static List<DownloadListItem> getSelectedItems(List<DownloadListItem> items) {
        List<DownloadListItem> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (DownloadListItem item : items) {
            // type 2: downloaded video entry
            if (item.type == 2 && item.selected) {
                result.add(item);
            }
        }
        return result;
    }

    public static List<Video> getSelectedVideos(List<DownloadListItem> items) {
        List<Video> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (DownloadListItem item : items) {
            if (item.type == 2 && item.selected) {
                result.add(item.video);
            }
        }
        return result;
    }

    public static void setItemsSelected(List<DownloadListItem> items, boolean selected) {
        if (items == null) {
            return;
        }
        for (DownloadListItem item : items) {
            if (item.type == 2) {
                item.selected = selected;
            }
        }
    }

    /**
     * Sets both flags on every type-2 entry. For example, passing true and false makes
     * SelectCheckHolder show unchecked boxes on all of them.
     */
    public static void setItemsSelectedAndChecked(List<DownloadListItem> items, boolean selected, boolean checked) {
        if (items == null) {
            return;
        }
        for (DownloadListItem item : items) {
            if (item.type == 2) {
                item.selected = selected;
                item.editable = checked;
            }
        }
    }
}
