/*
 * Holds one user's profile, display and list-state fields, filled from a profile object by
 * fromUserInfo, merged from a feed owner record by updateFromOwnerInfo, or rebuilt from a Parcel.
 * Both constructors start from the same defaults: -1 for the rank and counter fields, relation 2,
 * sex "U", and allowComment, allowMessage and enabled true. Only the public constructor then
 * replaces a null id, name or sex with "0", "" or "U". equals and hashCode depend on userId alone,
 * while isSameObject uses reference identity. writeToParcel and the Parcel constructor must keep
 * one shared field order, and getDisplayName caches userName lazily until setUserName clears it
 * under the object's lock.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalrario.kwik.model.CDNUrl;

import app.common.model.feed.response.CallableRunner;
import app.entity.UserCreator;
import app.entity.UserProfile2;
import app.common.text.span.SpanTarget;

public class QUser implements Parcelable, SpanTarget {

    /**
     * Android requires a public static CREATOR on each Parcelable to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<QUser> CREATOR = new UserCreator();
    /**
     * Lazily filled from userName by getDisplayName and cleared by setUserName. Being transient
     * keeps it out of Java serialization and Gson, and writeToParcel does not write it either.
     */
    public transient CharSequence displayName;
    public String extraText;
    public UserExtraInfo extraInfo;
    public String headUrl;
    public CDNUrl[] headUrls;
    public boolean hidden;
    public boolean blocked;
    public String token;
    public UserVerifiedDetail verifiedDetail;
    public int position;
    public int ranking;
    public boolean liked;
    public String reason;
    public boolean followed;
    public boolean pinned;
    public String userText;
    public String profileBgUrl;
    public CDNUrl[] profileBgUrls;
    public String description;
    public String userName;
    public String userId;
    public String remarkName;
    /**
     * writeToParcel does not write this field, so an instance rebuilt from a Parcel has it null.
     */
    public String contactKey;
    public String signature;
    public String sex;
    public double score;
    public int level;
    public int ordinal;
    public String sourceId;
    public int source;
    public int sequence;
    public int index;
    public int weight;
    public boolean privateProfile;
    public boolean allowComment;
    public boolean allowMessage;
    public long timestamp;
    public boolean favorite;
    /**
     * Defaults to 2, and isRelationSet counts only 0 and 1 as set, so a newly built user reports
     * no relation.
     */
    public int relation;
    public boolean enabled;
    public boolean selected;
    public int rankIndex;

    /**
     * Only userId, userName and sex get null replacements. For example, new QUser(null, null,
     * null, null, null) yields userId "0", userName "" and sex "U", while headUrl and headUrls
     * stay null. description, token and the URL fields also start null.
     */
    public QUser(String userId, String userName, String sex, String headUrl, CDNUrl[] headUrls) {
        selected = false;
        relation = 2;
        ranking = -1;
        level = -1;
        ordinal = -1;
        position = -1;
        sequence = -1;
        index = -1;
        followed = false;
        hidden = false;
        blocked = false;
        favorite = false;
        score = -1;
        weight = -1;
        enabled = true;
        privateProfile = false;
        allowComment = true;
        allowMessage = true;
        timestamp = -1;
        source = 0;
        sourceId = String.valueOf(0L);
        signature = "";
        remarkName = "";
        this.userId = userId == null ? String.valueOf(0L) : userId;
        this.userName = userName == null ? "" : userName;
        this.sex = sex == null ? "U" : sex;
        this.headUrl = headUrl;
        this.headUrls = headUrls;
    }

    public static QUser fromUserInfo(UserProfile2 user) {
        // A null head-URL list on the profile becomes an empty array, so an instance from this
        // factory always has a non-null headUrls. All other profile fields are ignored except the
        // two set below.
        QUser qUser = new QUser(user.mId, user.mName, user.mGender, user.mHeadUrl, user.mHeadUrls == null ? new CDNUrl[0] : user.mHeadUrls);
        // Messaging is allowed only when the flag is exactly 0. A flag of 1 or -1 turns it off.
        qUser.allowMessage = user.mDenyMessageFlag == 0;
        qUser.blocked = user.mIsBlocked;
        return qUser;
    }

    public String getSignature() {
        return signature;
    }

    public UserVerifiedDetail getVerifiedDetail() {
        return verifiedDetail;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public boolean isPrivateProfile() {
        return privateProfile;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isVerified() {
        // A null detail counts as unverified. Only type codes 2 and 3 return true; any other type
        // code returns false.
        return verifiedDetail == null ? false : verifiedDetail.mType == 2 || verifiedDetail.mType == 3;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isRelationSet() {
        return relation == 0 || relation == 1;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isMale() {
        // The comparison is case-sensitive. The default "U", or a lower-case "m", counts as
        // neither male nor female.
        return "M".equals(getSex());
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isAllowMessage() {
        return allowMessage;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isFemale() {
        return "F".equals(getSex());
    }

    public CDNUrl[] getHeadUrls() {
        return headUrls;
    }

    public String getProfileBgUrl() {
        return profileBgUrl;
    }

    /**
     * Unlike the constructor, this stores null as given. Because the new id changes equals and
     * hashCode, an instance held in a HashSet or used as a HashMap key must be removed before this
     * call and added again afterwards.
     */
    public QUser setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public QUser setExtraText(String extraText) {
        this.extraText = extraText;
        return this;
    }

    @Override
    public boolean equals(Object oth) {
        if (!(oth instanceof QUser))
            return false;

        QUser qUser = (QUser) oth;
        // Two instances with the same userId are equal whatever their other fields hold. For
        // example, two copies of user "42" with different names are equal, and TextUtils.equals
        // also treats two null ids as equal.
        return TextUtils.equals(this.getUserId(), qUser.getUserId());
    }

    public QUser setPosition(int position) {
        this.position = position;
        return this;
    }

    public QUser setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
        // The lock matches the one in getDisplayName, so the next read rebuilds the cache from the
        // new name rather than returning the old one.
        synchronized (this) {
            displayName = null;
        }
        return this;
    }

    public int getRelation() {
        return relation;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing only userId. It needs a non-null userId, which
        // the public constructor guarantees but setUserId and the Parcel constructor do not.
        return this.getUserId().hashCode();
    }

    public QUser setSex(String sex) {
        this.sex = sex == null ? "U" : sex;
        return this;
    }

    public String getUserId() {
        return this.userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getSource() {
        return source;
    }

    public String getUserName() {
        return this.userName;
    }

    public int getRanking() {
        return ranking;
    }

    public int getLevel() {
        return this.level;
    }

    public int getPosition() {
        return this.position;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public int getSequence() {
        return this.sequence;
    }

    public int getIndex() {
        return this.index;
    }

    public int getWeight() {
        return this.weight;
    }

    public String getDescription() {
        return this.description;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a write without the same change there shifts every later
        // read. Each boolean is written as a single byte, 1 or 0.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.description);
        dest.writeString(this.sex);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.headUrl);
        // writeTypedArray also accepts a null array, and createTypedArray reads that back as null.
        dest.writeTypedArray(this.headUrls, flags);
        dest.writeInt(this.relation);
        dest.writeInt(this.ranking);
        dest.writeInt(this.level);
        dest.writeInt(this.ordinal);
        dest.writeInt(this.position);
        dest.writeInt(this.sequence);
        dest.writeInt(this.index);
        dest.writeString(this.userText);
        dest.writeString(this.profileBgUrl);
        dest.writeTypedArray(this.profileBgUrls, flags);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeByte(this.blocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.score);
        dest.writeInt(this.weight);
        dest.writeString(this.extraText);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.privateProfile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowMessage ? (byte) 1 : (byte) 0);
        // writeParcelable records the object's class name, so the reader passes a class loader
        // that can find the class. A null value is written and read back as null.
        dest.writeParcelable(this.extraInfo, flags);
        dest.writeString(this.token);
        dest.writeParcelable(this.verifiedDetail, flags);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.source);
        dest.writeString(sourceId);
        dest.writeByte(liked ? (byte) 1 : (byte) 0);
        dest.writeString(reason);
        dest.writeByte(pinned ? (byte) 1 : (byte) 0);
        // the parcel layout carries the timestamp a second time
        dest.writeLong(timestamp);
        dest.writeString(signature);
        dest.writeString(remarkName);
        // rankIndex is the last field, so a new field added at the end here must be read at the
        // end of the Parcel constructor too.
        dest.writeInt(rankIndex);
    }

    public String getSex() {
        return this.sex;
    }

    public String getUserText() {
        return userText;
    }

    public String getRemarkName() {
        return remarkName;
    }

    /** The number of the phone contact a user matched from the contacts list was found by. */
    public String getContactKey() {
        return contactKey;
    }

    public QUser setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
        return this;
    }

    public QUser setPrivateProfile(boolean privateProfile) {
        this.privateProfile = privateProfile;
        return this;
    }

    public QUser setRanking(int ranking) {
        this.ranking = ranking;
        return this;
    }

    /**
     * Returns the cached name, filling it from userName on first use. A direct write to the public
     * userName field does not clear the cache, so the old name is returned until setUserName runs.
     */
    public CharSequence getDisplayName() {
        synchronized (this) {
            if (displayName == null) {
                displayName = getUserName();
            }
            return displayName;
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public QUser setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public QUser setIndex(int index) {
        this.index = index;
        return this;
    }

    public QUser setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    public QUser setLiked(boolean liked) {
        this.liked = liked;
        return this;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setProfileBgUrl(String profileBgUrl) {
        this.profileBgUrl = profileBgUrl;
    }

    public QUser setSource(int source) {
        this.source = source;
        return this;
    }

    public CDNUrl[] getProfileBgUrls() {
        return profileBgUrls;
    }

    public QUser setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public QUser setDescription(String description) {
        // Null becomes an empty string here, but the Parcel constructor can still leave
        // description null.
        this.description = description == null ? "" : description;
        return this;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public QUser setUserText(String userText) {
        this.userText = userText;
        return this;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public QUser setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public void setProfileBgUrls(CDNUrl[] newBgUrls) {
        this.profileBgUrls = newBgUrls;
    }

    public QUser setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public QUser setFavorite(boolean favorite) {
        this.favorite = favorite;
        return this;
    }

    public double getScore() {
        return score;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public QUser setAllowMessage(boolean allowMessage) {
        this.allowMessage = allowMessage;
        return this;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public QUser setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
        return this;
    }

    public QUser setOrdinal(int ordinal) {
        this.ordinal = ordinal;
        return this;
    }

    public QUser setHeadUrl(String headUrl) {
        // Null is ignored rather than stored, so this setter cannot clear the head URL.
        if (headUrl != null) {
            this.headUrl = headUrl;
        }

        return this;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public QUser setHeadUrls(CDNUrl[] headUrls) {
        // As with setHeadUrl, a null array leaves the current one in place.
        if (headUrls != null) {
            this.headUrls = headUrls;
        }

        return this;
    }

    public UserExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public QUser setRelation(int relation) {
        this.relation = relation;
        return this;
    }

    public QUser setLevel(int level) {
        this.level = level;
        return this;
    }

    public QUser setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public QUser setBlocked(boolean blocked) {
        this.blocked = blocked;
        return this;
    }

    public QUser setScore(double score) {
        this.score = score;
        return this;
    }

    public void setExtraInfo(UserExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public QUser setVerifiedDetail(UserVerifiedDetail verifiedDetail) {
        this.verifiedDetail = verifiedDetail;
        return this;
    }

    @Override
    public boolean isSameObject(Object target) {
        // Object.equals compares references, unlike equals, which compares userId.
        return super.equals(target);
    }

    /**
     * Merges a feed owner record into this user, overwriting a field only when the record has a
     * value for it. Null strings keep the current value, and the owner id must also be non-empty,
     * so an empty id never replaces userId. Both data and data.mOwnerInfo must be non-null.
     */
    public void updateFromOwnerInfo(CallableRunner data) {
        if (data.mOwnerInfo.mUserText != null) {
            this.userText = data.mOwnerInfo.mUserText;
        }

        if (data.mOwnerInfo.mUserProfileBgUrl != null) {
            this.profileBgUrl = data.mOwnerInfo.mUserProfileBgUrl;
        }

        if (!TextUtils.isEmpty(data.mOwnerInfo.mOwnerId)) {
            // The id is assigned directly, which changes hashCode for any hash collection already
            // holding this instance.
            this.userId = data.mOwnerInfo.mOwnerId;
        }

        if (data.mOwnerInfo.mOwnerName != null) {
            // Name and sex go through their setters, so null handling applies and the displayName
            // cache is cleared.
            this.setUserName(data.mOwnerInfo.mOwnerName);
        }

        if (data.mOwnerInfo.mOwnerSex != null) {
            this.setSex(data.mOwnerInfo.mOwnerSex);
        }

        if (data.mOwnerInfo.mOwnerHead != null) {
            this.headUrl = data.mOwnerInfo.mOwnerHead;
        }
    }

    /**
     * The same defaults as the public constructor are set first, but every one of them is then
     * overwritten by a read. Null strings in the Parcel, such as userId, userName or sex,
     * therefore stay null here.
     */
    public QUser(Parcel in) {
        selected = false;
        relation = 2;
        ranking = -1;
        level = -1;
        ordinal = -1;
        position = -1;
        sequence = -1;
        index = -1;
        followed = false;
        hidden = false;
        blocked = false;
        favorite = false;
        score = -1;
        weight = -1;
        enabled = true;
        privateProfile = false;
        allowComment = true;
        allowMessage = true;
        timestamp = -1;
        source = 0;
        sourceId = String.valueOf(0L);
        signature = "";
        remarkName = "";
        this.userId = in.readString();
        this.userName = in.readString();
        this.description = in.readString();
        this.sex = in.readString();
        this.selected = in.readByte() != 0;
        this.headUrl = in.readString();
        this.headUrls = in.createTypedArray(CDNUrl.CREATOR);
        this.relation = in.readInt();
        this.ranking = in.readInt();
        this.level = in.readInt();
        this.ordinal = in.readInt();
        this.position = in.readInt();
        this.sequence = in.readInt();
        this.index = in.readInt();
        this.userText = in.readString();
        this.profileBgUrl = in.readString();
        this.profileBgUrls = in.createTypedArray(CDNUrl.CREATOR);
        this.followed = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.blocked = in.readByte() != 0;
        this.favorite = in.readByte() != 0;
        this.score = in.readDouble();
        this.weight = in.readInt();
        this.extraText = in.readString();
        this.enabled = in.readByte() != 0;
        this.privateProfile = in.readByte() != 0;
        this.allowComment = in.readByte() != 0;
        this.allowMessage = in.readByte() != 0;
        this.extraInfo = in.readParcelable(UserExtraInfo.class.getClassLoader());
        this.token = in.readString();
        this.verifiedDetail = in.readParcelable(UserVerifiedDetail.class.getClassLoader());
        this.timestamp = in.readLong();
        this.source = in.readInt();
        this.sourceId = in.readString();
        this.liked = in.readByte() != 0;
        this.reason = in.readString();
        this.pinned = in.readByte() != 0;
        // Consumes the second copy of the timestamp so that later reads stay aligned. It holds the
        // same value, so timestamp ends up unchanged.
        this.timestamp = in.readLong();
        this.signature = in.readString();
        this.remarkName = in.readString();
        this.rankIndex = in.readInt();
    }
}
