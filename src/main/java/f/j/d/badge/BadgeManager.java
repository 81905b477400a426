/*
 * Process-wide store of badges keyed by id, whose synchronized methods keep the map and the change
 * events in step. Each change made through update, remove or clear posts a BadgeChangeEvent on the
 * greenrobot default bus, not on the bus in app.core.main.event.bus.
 */
package f.j.d.badge;

import app.net.api.ApiClient;

import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class BadgeManager {

    public static final BadgeManager instance = new BadgeManager();
    public Map<Integer, Badge> entries = new androidx.collection.ArrayMap<>();

    public static BadgeManager getInstance() {
        return instance;
    }

    public synchronized void update(Badge badge) {
        // Resending an identical badge does nothing and posts no event, and a count of zero or
        // less means removal. With (6,3) stored, update(6,5) replaces the entry and posts
        // ADD_OR_UPDATE; a following update(6,0) removes it.
        if (badge.equals(entries.get(badge.id))) {
            return;
        }
        if (badge.count > 0) {
            entries.put(badge.id, badge);
            EventBus.getDefault().post(new BadgeChangeEvent(badge, BadgeChangeEvent.TYPE_ADD_OR_UPDATE));
        } else {
            remove(badge.id);
        }
    }

    /**
     * 获取总 Badge 数量
     */
    public synchronized int getTotalBadgeCount() {
        // Only ids 6, 99 and 7 count toward the total, and an absent id adds 0. With 6 at 2, 7 at
        // 1 and 99 missing, the result is 3.
        return getInstance().getCount(6)
                + getInstance().getCount(99)
                + getInstance().getCount(7);
    }

    public synchronized int getCount(int id) {
        return entries.get(id) == null ? 0 : entries.get(id).count;
    }

    public synchronized void updateAll(List<Badge> badges) {
        if (badges != null && !badges.isEmpty()) {
            // Each update runs under this same lock, which Java monitors allow a thread to
            // re-enter.
            for (Badge badge : badges) {
                update(badge);
            }
        }
    }

    public synchronized void remove(int id) {
        // An unknown id posts nothing. The REMOVE event carries the badge that was stored, not the
        // caller's zero-count one.
        if (entries.containsKey(id)) {
            Badge badge = entries.remove(id);
            switch (id) {
                case 4 -> entries.remove(id);
                case 7 -> entries.remove(id);
                // Id 8 also calls ApiClient's clearBadge; its result and its errors are both
                // ignored.
                case 8 -> ApiClient.getApiService().clearBadge("accountProtectShowBadge")
                        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            }
            EventBus.getDefault().post(new BadgeChangeEvent(badge, BadgeChangeEvent.TYPE_REMOVE));
        }
    }

    public synchronized void clear() {
        entries.clear();
        // A single REMOVE event with id ALL_CLEAR and count 0 stands for the whole map, instead of
        // one event per entry.
        EventBus.getDefault().post(new BadgeChangeEvent(new Badge(Badge.ALL_CLEAR, 0), BadgeChangeEvent.TYPE_REMOVE));
    }
}
