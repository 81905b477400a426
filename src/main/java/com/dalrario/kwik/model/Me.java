/*
 * Holds the signed-in account as a process-wide singleton whose values live in the "kwik"
 * SharedPreferences file rather than in the QUser fields. Getters read keys straight from mPrefs.
 * Setters stage values on one shared mEditor, which is written only when commitEdits runs;
 * prepareEdit flushes anything staged and opens a fresh editor. The fan, follow, like and photo
 * counts are kept together in a UserOwnerCount that is cached in memory and saved as one JSON
 * string, and each count setter commits at once. logout clears the account keys and resets the
 * cached counts.
 */
package com.dalrario.kwik.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.feed.model.MeCreator;
import app.feed.response.HotStartConfig;
import app.core.bridge.context.AppContext;
import app.util.prefs.PreferencesFactory;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserOwnerCount;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Me extends QUser {

    public static final Parcelable.Creator<Me> CREATOR = new MeCreator();
    /**
     * Turns the owner counts, head URL arrays and hot-start config into the JSON strings kept in
     * preferences.
     */
    public final Gson mGson = new Gson();
    /**
     * Shared staging editor. It is null after commitEdits and is recreated lazily by ensurePrefs
     * or the put methods. Being transient, it is skipped by Java serialization and, by default, by
     * Gson.
     */
    public transient SharedPreferences.Editor mEditor;
    public transient SharedPreferences mPrefs;
    /**
     * In-memory cache of the counts; null means getOwnerCount reloads it from gifshow_owner_count
     * on its next call.
     */
    public transient UserOwnerCount mOwnerCount;
    /**
     * Volatile, so a flag set on one thread through setUploading is seen by canUploadAvatar on
     * another.
     */
    public transient volatile boolean mUploading;

    public Me() {
        // The seed id "0" and sex "U" match the defaults that getUserId and getSex fall back to
        // when nothing is stored.
        super("0", "", "U", null, null);
        setRelation(0);
        setWeight(0);
    }

    public Me(Parcel parcel) {
        super(parcel);
    }

    /**
     * The holder class is initialized on the first call only, so the JVM creates the singleton
     * lazily and exactly once.
     */
    public static Me getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds one CDNUrl per array element, reading url, ip and urlPattern with optString so that
     * absent fields become empty strings. A null or empty array gives null rather than an empty
     * array, and an element that is not an object throws JSONException.
     */
    public static CDNUrl[] parseCdnUrls(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }

        int len = jsonArray.length();
        CDNUrl[] result = new CDNUrl[len];

        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            result[i] = new CDNUrl(jsonObject.optString("url"), jsonObject.optString("ip"), jsonObject.optString("urlPattern"));
        }

        return result;
    }

    /**
     * Removes the token, profile and count keys through a separate editor from mPrefs.edit(), so
     * anything staged on mEditor is not applied here. Each getUserId() call runs while the chain
     * is being built, before apply, so the per-user keys use the current id even though
     * gifshow_userid is removed in the same batch.
     */
    public void logout() {
        ensurePrefs();
        mPrefs.edit().remove("kwaigo_service_token")
                .remove("kwaigo_refresh_token")
                .remove("kwaigo_token_security")
                .remove("kwaigo_token_security_base64")
                .remove("kwaigo_sid")
                .remove("gifshow_userid")
                .remove("gifshow_avatar")
                .remove("gifshow_avatars")
                .remove("gifshow_background")
                .remove("gifshow_backgrounds")
                .remove("gifshow_sex")
                .remove("gifshow_private_user" + getUserId())
                .remove("gifshow_allow_comment" + getUserId())
                .remove("gifshow_allow_msg" + getUserId())
                .remove("gifshow_allow_save" + getUserId())
                .remove("gifshow_name")
                .remove("key_kwaiid")
                .remove("gifshow_owner_count")
                .apply();

        // Replaces the cache with empty counts so that getOwnerCount does not keep returning the
        // previous account's values.
        mOwnerCount = new UserOwnerCount();
    }

    /**
     * 提交缓存的修改，并释放当前的 Editor。
     */
    public synchronized void commitEdits() {
        // apply writes asynchronously. Clearing mEditor makes the next put or read call initPrefs,
        // which opens a new editor.
        if (mEditor != null) {
            mEditor.apply();
            mEditor = null;
        }
    }

    public final void ensurePrefs() {
        // Reinitializes when either handle is null, so after commitEdits even a plain read fetches
        // the preferences again and opens a new editor.
        if (mPrefs == null || mEditor == null) {
            initPrefs();
        }
    }

    public String getKwaiId() {
        return getString("key_kwaiid", "");
    }

    public final UserOwnerCount getOwnerCount() {
        // Returns the cache if it is set; otherwise it parses the stored JSON. Gson gives null for
        // the empty default, and any parse exception is only logged. Both cases fall back to a new
        // UserOwnerCount, so callers get a non-null object.
        if (mOwnerCount != null) {
            return mOwnerCount;
        }

        try {
            String ownerCountJson = getString("gifshow_owner_count", "");
            mOwnerCount = mGson.fromJson(ownerCountJson, UserOwnerCount.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mOwnerCount == null) {
            mOwnerCount = new UserOwnerCount();
        }
        return mOwnerCount;
    }

    public String getRefreshToken() {
        return getString("kwaigo_refresh_token", "");
    }

    public String getServiceToken() {
        return getString("kwaigo_service_token", "");
    }

    @Override
    public int getRankIndex() {
        return getInt("gifshow_grade", 0);
    }

    public String getSid() {
        return getString("kwaigo_sid", "");
    }

    public String getTokenSecurity() {
        return getString("kwaigo_token_security", "");
    }

    public String getTokenSecurityBase64() {
        return getString("kwaigo_token_security_base64", "");
    }

    public boolean isLoggedIn() {
        // Logged in means a non-empty service token. A token staged on mEditor but not yet
        // committed is not visible to this read.
        return !TextUtils.isEmpty(getServiceToken());
    }

    public String getLikePrivacy() {
        // The current user id is appended to the key, and "0" is returned when nothing is set.
        return getString("gifshow_like_privacy" + getUserId(), "0");
    }

    public Me setLikePrivacy(String likePrivacy) {
        putString("gifshow_like_privacy" + getUserId(), likePrivacy);
        return this;
    }

    public boolean canUploadAvatar() {
        // Avatar uploads are allowed only while no upload is flagged in mUploading.
        return !mUploading;
    }

    public void setUploading(boolean uploading) {
        mUploading = uploading;
    }

    public boolean isPrivateUser() {
        return getBoolean("gifshow_private_user" + getUserId(), false);
    }

    /**
     * Reads gifshow_allow_comment for the current user, defaulting to true; setEnabled writes this
     * same key.
     */
    @Override
    public boolean isEnabled() {
        return getBoolean("gifshow_allow_comment" + getUserId(), true);
    }

    /**
     * Reads gifshow_allow_msg, the key that setAllowComment writes, defaulting to true.
     */
    @Override
    public boolean isAllowComment() {
        return getBoolean("gifshow_allow_msg" + getUserId(), true);
    }

    /**
     * Reads gifshow_allow_save, the key that setPrivateProfile writes, defaulting to false.
     */
    @Override
    public boolean isPrivateProfile() {
        return getBoolean("gifshow_allow_save" + getUserId(), false);
    }

    public final void initPrefs() {
        // Binds to the "kwik" preferences through the app context and opens the editor that the
        // put methods stage into.
        mPrefs = PreferencesFactory.get(AppContext.get()).getPreferences("kwik");
        mEditor = mPrefs.edit();
    }

    /**
     * Each count setter follows the same pattern. It updates the field on the cached counts, saves
     * the whole counts JSON again, and commits at once, which also flushes any other staged edits.
     * Only then does it update the QUser field.
     */
    @Override
    public QUser setPosition(int position) {
        getOwnerCount().mLike = position;
        setOwnerCount(getOwnerCount()).commitEdits();
        super.setPosition(position);
        return this;
    }

    public synchronized Me prepareEdit() {
        // Applies whatever is still staged and then makes sure preferences and a new editor exist,
        // so a batch of setters starts from a clean editor. Call commitEdits after the setters to
        // persist them.
        commitEdits();
        ensurePrefs();
        return this;
    }

    /**
     * Same flow as setPosition, but for the private photo count.
     */
    @Override
    public QUser setSequence(int sequence) {
        getOwnerCount().mPrivatePhoto = sequence;
        setOwnerCount(getOwnerCount()).commitEdits();
        super.setSequence(sequence);
        return this;
    }

    public Me setPrivateUser(boolean mcollection) {
        // Stages the value only; nothing is written until commitEdits.
        putBoolean("gifshow_private_user" + getUserId(), mcollection);
        return this;
    }

    public Me setAvatars(String avatars) {
        // A null value is ignored and the stored list stays unchanged; an empty string is stored
        // as given.
        if (avatars == null) {
            return this;
        }
        putString("gifshow_avatars", avatars);
        return this;
    }

    public Me setBackground(String background) {
        if (background == null) {
            return this;
        }
        putString("gifshow_background", background);
        return this;
    }

    public Me setBackgrounds(String backgrounds) {
        if (backgrounds == null) {
            return this;
        }
        putString("gifshow_backgrounds", backgrounds);
        return this;
    }

    public Me setRefreshToken(String refreshToken) {
        // The token and sid setters only stage their values. A null value is staged as
        // putString(key, null), which SharedPreferences treats as removing the key.
        putString("kwaigo_refresh_token", refreshToken);
        return this;
    }


    public Me setServiceToken(String serviceToken) {
        putString("kwaigo_service_token", serviceToken);
        return this;
    }

    public Me setSid(String sid) {
        putString("kwaigo_sid", sid);
        return this;
    }

    public Me setTokenSecurity(String tokenSecurity) {
        putString("kwaigo_token_security", tokenSecurity);
        return this;
    }

    public Me setTokenSecurityBase64(String tokenSecurityBase64) {
        putString("kwaigo_token_security_base64", tokenSecurityBase64);
        return this;
    }

    @Override
    public String getSex() {
        return getString("gifshow_sex", "U");
    }

    @Override
    public String getUserId() {
        // Read from preferences on every call. A setUserId that is only staged is not seen here
        // until commitEdits, so per-user keys written in the same batch still use the old id.
        return getString("gifshow_userid", "0");
    }

    @Override
    public Me setUserId(String userId) {
        if (userId == null) {
            return this;
        }
        putString("gifshow_userid", userId);
        return this;
    }

    @Override
    public Me setExtraText(String kwaiId) {
        // The extra text is also stored as key_kwaiid, which getKwaiId reads back.
        super.setExtraText(kwaiId);
        putString("key_kwaiid", kwaiId);
        return this;
    }

    @Override
    public Me setUserName(String userName) {
        // A null name is ignored in both QUser and preferences.
        if (userName != null) {
            super.setUserName(userName);
            putString("gifshow_name", userName);
        }
        return this;
    }

    @Override
    public Me setSex(String sex) {
        if (sex != null) {
            super.setSex(sex);
            putString("gifshow_sex", sex);
        }
        return this;
    }

    @Override
    public int getSource() {
        // Reads the per-user gifshow_message_privacy int, 0 when unset; setSource writes it.
        return getInt("gifshow_message_privacy" + getUserId(), 0);
    }

    @Override
    public Me setSource(int sourceType) {
        putInt("gifshow_message_privacy" + getUserId(), sourceType);
        return this;
    }

    /**
     * These count getters read UserOwnerCount fields rather than QUser fields: ranking is mFan,
     * level is mFollow, position is mLike, ordinal is mPhoto, sequence is mPrivatePhoto and index
     * is mPublicPhoto.
     */
    @Override
    public int getRanking() {
        return getOwnerCount().mFan;
    }

    @Override
    public int getLevel() {
        return getOwnerCount().mFollow;
    }

    @Override
    public int getPosition() {
        return getOwnerCount().mLike;
    }

    @Override
    public int getOrdinal() {
        return getOwnerCount().mPhoto;
    }

    @Override
    public int getSequence() {
        return getOwnerCount().mPrivatePhoto;
    }

    @Override
    public int getIndex() {
        return getOwnerCount().mPublicPhoto;
    }

    @Override
    public String getProfileBgUrl() {
        // Null when no background has been stored.
        return getString("gifshow_background", null);
    }

    @Override
    public Me setPrivateProfile(boolean savable) {
        super.setPrivateProfile(savable);
        putBoolean("gifshow_allow_save" + getUserId(), savable);
        return this;
    }

    @Override
    public Me setAllowComment(boolean allow) {
        super.setAllowComment(allow);
        putBoolean("gifshow_allow_msg" + getUserId(), allow);
        return this;
    }

    @Override
    public Me setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        putBoolean("gifshow_allow_comment" + getUserId(), enabled);
        return this;
    }

    @Override
    public CDNUrl[] getProfileBgUrls() {
        // The empty default is not valid JSON, so JSONArray throws and null is returned. Malformed
        // stored JSON gives null the same way.
        try {
            return parseCdnUrls(new JSONArray(getString("gifshow_backgrounds", "")));
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * 设置隐私设置值。
     */
    public void setPrivacySetting(String key, boolean value) {
        // Deny keys are inverted for the allow-style setters. message_deny true stages
        // gifshow_allow_msg false, and comment_deny true stages gifshow_allow_comment false.
        // privacy_user and download_deny store the value as given. An unknown key stages nothing,
        // but the surrounding prepareEdit and commitEdits still flush earlier staged edits.
        prepareEdit();
        switch (key) {
            case "message_deny":
                setAllowComment(!value);
                break;
            case "privacy_user":
                setPrivateUser(value);
                break;
            case "download_deny":
                setPrivateProfile(value);
                break;
            case "comment_deny":
                setEnabled(!value);
                break;
        }
        commitEdits();
    }

    @Override
    public CDNUrl[] getHeadUrls() {
        // Same parsing as getProfileBgUrls, applied to the gifshow_avatars JSON that setHeadUrls
        // writes.
        try {
            return parseCdnUrls(new JSONArray(getString("gifshow_avatars", "")));
        } catch (Exception exception) {
            return null;
        }
    }

    @Override
    public String getHeadUrl() {
        return getString("gifshow_avatar", null);
    }

    @Override
    public String getUserName() {
        return getString("gifshow_name", "");
    }

    @Override
    public Me setHeadUrl(String headUrl) {
        if (headUrl == null) {
            return this;
        }
        putString("gifshow_avatar", headUrl);
        return this;
    }

    @Override
    public QUser setHeadUrls(CDNUrl[] headUrls) {
        // Stores the array as Gson JSON. A null array is saved as an empty string, which
        // getHeadUrls then reads back as null.
        return setAvatars(headUrls == null ? "" : mGson.toJson(headUrls));
    }

    public Me setOwnerCount(UserOwnerCount ownerCount) {
        // Replaces the cache and stages its JSON; a null argument leaves both unchanged. Callers
        // that change the cached object pass it back here to persist it.
        if (ownerCount == null) {
            return this;
        }
        mOwnerCount = ownerCount;
        putString("gifshow_owner_count", mGson.toJson(mOwnerCount));
        return this;
    }

    @Override
    public QUser setRanking(int fan) {
        getOwnerCount().mFan = fan;
        setOwnerCount(getOwnerCount()).commitEdits();
        super.setRanking(fan);
        return this;
    }

    @Override
    public Me setRankIndex(int grade) {
        // Unlike the count setters, the grade is only staged and needs a later commitEdits.
        super.setRankIndex(grade);
        putInt("gifshow_grade", grade);
        return this;
    }

    @Override
    public QUser setLevel(int follow) {
        getOwnerCount().mFollow = follow;
        setOwnerCount(getOwnerCount()).commitEdits();
        super.setLevel(follow);
        return this;
    }

    @Override
    public QUser setOrdinal(int photo) {
        getOwnerCount().mPhoto = photo;
        setOwnerCount(getOwnerCount()).commitEdits();
        super.setOrdinal(photo);
        return this;
    }

    @Override
    public QUser setIndex(int publiceClpCount) {
        getOwnerCount().mPublicPhoto = publiceClpCount;
        setOwnerCount(getOwnerCount()).commitEdits();
        super.setIndex(publiceClpCount);
        return this;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        // Reads go to mPrefs directly, so values staged on mEditor are not visible here until they
        // are committed.
        ensurePrefs();
        return mPrefs.getBoolean(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        ensurePrefs();
        return mPrefs.getString(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        ensurePrefs();
        return mPrefs.getInt(key, defaultValue);
    }

    public final Me putBoolean(String key, boolean value) {
        // When no editor is open, prepareEdit creates one. The value is persisted only by the next
        // commitEdits.
        if (mEditor == null) {
            prepareEdit();
        }
        mEditor.putBoolean(key, value);
        return this;
    }

    public final Me putInt(String key, int value) {
        if (mEditor == null) {
            prepareEdit();
        }
        mEditor.putInt(key, value);
        return this;
    }

    public final Me putString(String key, String value) {
        if (mEditor == null) {
            prepareEdit();
        }
        mEditor.putString(key, value);
        return this;
    }

    /** Keeps the signed-in user's last hot-start config, stored as JSON under a per-user key. */
    public void updateFromConfig(HotStartConfig config) throws JSONException {
        // The Gson output is parsed again as a JSONObject before it is stored. A null config
        // becomes "null", which JSONObject rejects with JSONException. The commit also writes
        // anything else that was staged.
        putString("hot_start_config" + getUserId(), new JSONObject(mGson.toJson(config)).toString());
        commitEdits();
    }

    private static final class InstanceHolder {

        public static final Me INSTANCE = new Me();
    }

}
