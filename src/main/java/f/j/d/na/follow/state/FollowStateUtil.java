/*
 * Updates a user's local follow relation code and follower count after a follow or unfollow.
 */
package f.j.d.na.follow.state;

import com.dalrario.kwik.entity.QUser;

public final class FollowStateUtil {

    public static void adjustFollowerCount(QUser user, boolean follow) {
        // Both directions clamp at zero: a stored -3 becomes 0, so a follow gives 1 and an
        // unfollow gives 0.
        int followingCount = Math.max(0, user.getRanking());
        if (follow) {
            followingCount++;
        } else {
            followingCount = Math.max(0, followingCount - 1);
        }
        user.setRanking(followingCount);
    }

    public static void updateFollowStatus(QUser user, boolean follow) {
        if (follow) {
            if (user.isHidden()) {
                user.setRelation(1);
            } else {
                user.setRelation(0);
            }
        } else {
            user.setRelation(2);
        }
    }

}
