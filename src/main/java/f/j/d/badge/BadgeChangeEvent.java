/*
 * Immutable notice that a badge was added or updated (type 1) or removed (type 2), carrying that
 * badge.
 */
package f.j.d.badge;

public class BadgeChangeEvent {

    public static final int TYPE_ADD_OR_UPDATE = 1;
    public static final int TYPE_REMOVE = 2;

    public final Badge badge;

    public final int type;

    public BadgeChangeEvent(Badge badge, int type) {
        this.badge = badge;
        this.type = type;
    }
}
