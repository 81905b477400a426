/*
 * Keeps share platforms in recently used order. moveToFront records a chosen id at the head of the
 * stored list, and applyRecentOrder rearranges a given id list in place from that record.
 */
package app.share.helper;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;

import app.bridge.AppPreferences;
import app.share2.PlatformIds;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class SharePlatformOrder {

    public static void moveToFront(Integer platformId) {

        List<Integer> list = AppPreferences.getLatestUsedSharePlatformIds();

        if (list == null) {
            list = new ArrayList<>();
        }

        // The argument is an Integer, so this removes the first equal element rather than the
        // element at that index. An id that is not present leaves the list unchanged.
        list.remove(platformId);

        list.add(0, platformId);

        AppPreferences.setLatestUsedSharePlatformIds(list);

    }

    public static void applyRecentOrder(List<Integer> order) {

        if (CollectionUtils.isEmpty(order)) {
            return;
        }

        List<Integer> latestUsed = AppPreferences.getLatestUsedSharePlatformIds();

        if (!CollectionUtils.isEmpty(latestUsed)) {

            // Walking from the last stored entry back and moving each to index 0 leaves the stored
            // order at the front. Example: order [A,B,C,D] with stored [C,A] becomes [A,B,C,D],
            // then [C,A,B,D].
            for (int i = latestUsed.size() - 1; i >= 0; i--) {
                Integer id = latestUsed.get(i);
                moveTo(order, id, 0);
            }
        }

        String latestLoginPlatform = AppPreferences.getLatestLoginPlatform();

        int platformId = PlatformIds.getPlatformIdByShareKey(latestLoginPlatform);

        // Afterwards, one login platform id is placed second, but only if it currently sits later.
        if (platformId == R.id.platform_id_facebook) {
            moveTo(order, platformId, 1);
        }

    }

    public static List<SharePlatformItem> toPlatformItems(List<Integer> platformIds) {

        List<SharePlatformItem> platforms = new ArrayList<>();

        for (int id : platformIds) {

            int grayIcon = PlatformIds.getGrayIconRes(id);
            int icon = PlatformIds.getIconRes(id);
            String name = PlatformIds.getPlatformName(id);

            platforms.add(new SharePlatformItem(grayIcon, icon, name, id));
        }

        return platforms;
    }

    public static void moveTo(List<Integer> list, Integer target, int offset) {

        // Moves an id only toward the front. An absent id (index -1) or one already at or before
        // the offset stays put. Example: index 3 with offset 1 moves the id to position 1.
        int index = list.indexOf(target);
        if (index > offset) {
            list.remove(index);
            list.add(offset, target);
        }
    }
}
