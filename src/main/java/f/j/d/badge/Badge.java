/*
 * Holds a badge id with its count; two badges are equal only when both the id and the count match.
 */
package f.j.d.badge;

import app.util.HashBuilder;

public class Badge {

    /**
     * 清除所有 Badge
     */
    public static final int ALL_CLEAR = 9;

    public final int id;

    public int count;

    public Badge(int id) {
        this(id, 1);
    }

    public Badge(int id, int count) {
        this.id = id;
        this.count = count;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        else if (obj instanceof Badge) {
            Badge badge = (Badge) obj;
            // Count is part of equality, so BadgeManager.update treats the same id with a new
            // count as a change.
            return count == badge.count
                    && id == badge.id;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        HashBuilder hb = HashBuilder.create();
        // Hashes the same two fields that equals compares, so equal badges get equal hashes.
        hb.add(count);
        hb.add(id);
        return hb.build();
    }
}
