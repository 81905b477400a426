/*
 * Converts follow state and profile fields between User, QUser and Me objects. Follow state lives
 * in two User flags, followed and pending, and is exchanged as the codes 0, 1 and 2. Most helpers
 * dereference the user or feed without a null check; only getUserName accepts null.
 */
package app.feed.user;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;

import app.util.CollectionUtils;

import java.util.List;

public final class FeedUserUtils {
  public static int getFollowStatus(User user) {
    // Followed wins over pending here, so a user with both flags set gives 0, while convertToQUser
    // gives 1 for the same user.
    if (user.mIsFollowed) {
      return 0;
    }
    return user.mIsFollowPending ? 1 : 2;
  }

  public static String getUserName(User user) {
    if (user == null) {
      return "";
    }
    return user.mName == null ? "" : user.mName;
  }

  public static boolean isFollowing(User user) {
    return user.mIsFollowed || user.mIsFollowPending;
  }

  // state: 0 = followed, 1 = follow pending, 2 = not followed
  public static void setFollowState(User user, int state) {
    switch (state) {
      // Unknown codes leave both flags unchanged.
      default:
        return;

      case 2:
        user.mIsFollowPending = false;
        user.mIsFollowed = false;
        return;

      case 0:
        user.mIsFollowPending = false;
        user.mIsFollowed = true;
        return;

      case 1:
        user.mIsFollowPending = true;
        user.mIsFollowed = false;
        return;
    }
  }

  public static void setFeedFollowState(Feed feed, int state) {
    setFollowState(feed.mUser, state);
  }

  public static void copyFollowState(User userTo, User userFrom) {
    userTo.mIsFollowed = userFrom.mIsFollowed;
    userTo.mIsFollowPending = userFrom.mIsFollowPending;
  }

  public static boolean isFeedFollowing(Feed feed) {
    return isFollowing(feed.mUser);
  }


  public static User convertFromQUser(QUser qUser) {
    User user = new User();
    user.mId = qUser.getUserId();
    user.mName = qUser.getUserName();
    // A relation outside 0 to 2 leaves both flags as the new User holds them.
    setFollowState(user, qUser.getRelation());
    user.mSex = qUser.getSex();
    user.mAvatarCdnUrls = CollectionUtils.toList(qUser.getHeadUrls());
    user.mIsPrivacy = qUser.isHidden();
    user.mGrade = qUser.getRankIndex();
    return user;
  }

  public static QUser convertToQUser(User user) {
    List<CDNUrl> cdnUrlList = user.mAvatarCdnUrls;
    CDNUrl[] avatars = null;
    // A null avatar list is passed on as a null array; an empty list gives an empty array.
    if (cdnUrlList != null) {
      avatars = cdnUrlList.toArray(new CDNUrl[cdnUrlList.size()]);
    }
    QUser qUser = new QUser(user.mId, user.mName, user.mSex, "", avatars);
    int relation;
    if (user.mIsFollowPending) {
      relation = 1;
    } else if (user.mIsFollowed) {
      relation = 0;
    } else {
      relation = 2;
    }
    qUser.setRelation(relation);
    qUser.setHidden(user.mIsPrivacy);
    qUser.setRankIndex(user.mGrade);
    return qUser;
  }

  public static User convertFromMe(Me me) {
    User user = new User();
    user.mId = me.getUserId();
    user.mName = me.getUserName();
    user.mSex = me.getSex();
    // Relation codes map as in setFollowState, and any other code leaves both flags false.
    user.mIsFollowPending = me.getRelation() == 1;
    user.mIsFollowed = me.getRelation() == 0;
    user.mAvatarCdnUrls = CollectionUtils.toList(me.getHeadUrls());
    user.mIsPrivacy = me.isPrivateUser();
    user.mGrade = me.getRankIndex();
    return user;
  }
}
