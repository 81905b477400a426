/*
 * Fills a QUser from a UserProfile in groups: one for the profile's own fields and one for each
 * nested object that is present. When the target is a Me, the edits are committed once every group
 * has been copied.
 */
package app.photo.cache;

import android.text.TextUtils;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Me;

import java.util.List;

/**
 * Copies profile-related fields from a UserProfile into a QUser.
 */
public final class UserProfileMapper {
    /**
     * A null source or target leaves everything unchanged. A null nested object leaves its group
     * of fields as they were.
     */
    public static void copyProfileToUser(UserProfile from, QUser to) {
        if (from == null || to == null) {
            return;
        }

        // UserProfile level fields
        to.setBlocked(from.mIsBlocked);
        to.setAllowMessage(from.mCanSendMessage);
        to.setReason(from.mFollowReason);
        // The relation is 0 when following, otherwise 1 when a follow request is pending,
        // otherwise 2. Following wins when both flags are set.
        if (from.mIsFollowing) {
            to.setRelation(0);
        } else if (from.mIsFollowRequesting) {
            to.setRelation(1);
        } else {
            to.setRelation(2);
        }
        to.setScore(from.mKoinCount);

        // UserInfo level fields
        if (from.mProfile != null) {
            // Favorite is true when the ban text is non-empty or the user is marked as banned.
            to.setFavorite(!TextUtils.isEmpty(from.mProfile.mBanText) || from.mProfile.mUserBanned);
            to.setLiked(from.mProfile.mIsVerified);
            to.setUserText(from.mProfile.mText);
            to.setProfileBgUrl(from.mProfile.mProfileBgUrl);
            List profileBgUrls = from.mProfile.mProfileBgUrls;
            to.setProfileBgUrls((CDNUrl[])profileBgUrls.toArray(new CDNUrl[profileBgUrls.size()]));
            to.setUserName(from.mProfile.mName);
            to.setSex(from.mProfile.mSex);
            to.setHeadUrl(from.mProfile.mHeadUrl);
            to.setSelected(from.mProfile.mIsDefaultHead);
            List headUrls = from.mProfile.mHeadUrls;
            to.setHeadUrls((CDNUrl[])headUrls.toArray(new CDNUrl[headUrls.size()]));
            to.setExtraText(from.mProfile.mKwaiId);
            to.setVerifiedDetail(from.mProfile.mVerifiedDetail);
        }

        // UserSettingOption level
        if (from.mUserSettingOption != null) {
            to.setHidden(from.mUserSettingOption.isPrivacyUser);
            // These three setters each store the negation of a deny flag.
            to.setAllowComment(!from.mUserSettingOption.isMessageDenied);
            to.setEnabled(!from.mUserSettingOption.isCommentDenied);
            to.setPrivateProfile(!from.mUserSettingOption.isDownloadDenied);
            // When setting options are present, this call replaces the selected value that was set
            // from mIsDefaultHead.
            to.setSelected(from.mUserSettingOption.mLikePrivacy);
        }

        // OwnerCount level
        if (from.mOwnerCount != null) {
            to.setRanking(from.mOwnerCount.mFan);
            to.setLevel(from.mOwnerCount.mFollow);
            to.setPosition(from.mOwnerCount.mLike);
            to.setOrdinal(from.mOwnerCount.mPhoto);
            to.setSequence(from.mOwnerCount.mPrivatePhoto);
            to.setIndex(from.mOwnerCount.mPublicPhoto);
        }

        if (to instanceof Me) {
            ((Me)to).commitEdits();
        }
    }
}
