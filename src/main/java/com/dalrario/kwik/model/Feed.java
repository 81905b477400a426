/*
 * Holds one feed item as Gson and Parcel read and write it. Gson reads through FlatFields, which
 * rewrites the server's flat keys into the nested photo, user, count and pass_back objects before
 * the field-by-name adapter binds them, so callers work with the nested parts. A parcel carries
 * the six parts in a fixed order, each through its own Parcelable, and the ad stays on this object
 * only.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import xyz.fenverio.ad.ads.NativeAd;

/**
 * One item of a feed list: the photo, its author, its counters and what goes back to the server
 * with it. The server sends a feed flat (photo_id, type, user_id, caption, like_count ...);
 * {@link FlatFields} lifts those fields into the nested parts when reading. Written JSON is nested
 * and reads back the same way.
 */
@JsonAdapter(Feed.FlatFields.class)
public class Feed implements Parcelable {
  @SerializedName(value = "photo")
  public Photo mPhoto;

  /**
   * Transient, so Gson skips it, and writeToParcel doesn't write it, so a feed read back from JSON
   * or from a parcel has no ad.
   */
  public transient NativeAd mNativeAd;

  @SerializedName(value = "user")
  public User mUser;

  @SerializedName(value = "count")
  public Count mCount;

  @SerializedName(value = "pass_back")
  public PassBack mPassBack;

  @SerializedName(value = "ext")
  public PhotoExt mPhotoExt;

  @SerializedName(value = "operation")
  public Operation mOperation;

  public static final Creator<Feed> CREATOR = new Creator<Feed>() {
    @Override
    public Feed createFromParcel(Parcel in) {
      return new Feed(in);
    }

    @Override
    public Feed[] newArray(int size) {
      return new Feed[size];
    }
  };

  public Feed() {
  }

  /**
   * Reads the parts in the order writeToParcel writes them, and each needs its class's loader to
   * find that Parcelable type. Changing the order on one side alone misreads every later part.
   */
  public Feed(Parcel in) {
    this.mPhoto = in.readParcelable(Photo.class.getClassLoader());
    this.mUser = in.readParcelable(User.class.getClassLoader());
    this.mCount = in.readParcelable(Count.class.getClassLoader());
    this.mPassBack = in.readParcelable(PassBack.class.getClassLoader());
    this.mPhotoExt = in.readParcelable(PhotoExt.class.getClassLoader());
    this.mOperation = in.readParcelable(Operation.class.getClassLoader());
  }

  /**
   * Reads through mPhoto, so the feed must have a photo part; the flat reader builds one from any
   * photo row such as photo_id.
   */
  public String getPhotoId() {
    return mPhoto.mId;
  }

  public String getUserId() {
    return mUser.mId;
  }

  /**
   * The exp tag lives in pass_back; from the flat form it comes from exp_tag.
   */
  public String getExpTag() {
    return mPassBack.mExpTag;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.mPhoto, flags);
    dest.writeParcelable(this.mUser, flags);
    dest.writeParcelable(this.mCount, flags);
    dest.writeParcelable(this.mPassBack, flags);
    dest.writeParcelable(this.mPhotoExt, flags);
    dest.writeParcelable(this.mOperation, flags);
  }

  /**
   * Reads a feed in the server's flat form or in the nested form; writes the nested form.
   */
  static final class FlatFields implements TypeAdapterFactory {
    /** Flat server field, nested part, field in that part. */
    static final String[][] FIELDS = {
        {"photo_id", "photo", "id"},
        {"type", "photo", "type"},
        {"caption", "photo", "title"},
        {"cover_urls", "photo", "thumbnail"},
        {"main_mv_urls", "photo", "video"},
        {"multiple_rate", "photo", "multiple_rate"},
        {"width", "photo", "width"},
        {"height", "photo", "height"},
        {"thumbnail_width", "photo", "thumbnail_width"},
        {"thumbnail_height", "photo", "thumbnail_height"},
        {"duration", "photo", "duration"},
        {"timestamp", "photo", "timestamp"},
        {"liked", "photo", "liked"},
        {"music", "photo", "music"},
        {"ugc_sound", "photo", "ugc_sound"},
        {"mv_template_id", "photo", "mv_template_id"},
        {"poster_template_id", "photo", "poster_template_id"},
        {"user_id", "user", "id"},
        {"user_name", "user", "name"},
        {"headurls", "user", "head"},
        {"like_count", "count", "like_count"},
        {"comment_count", "count", "comment_count"},
        {"view_count", "count", "view_count"},
        {"exp_tag", "pass_back", "exp_tag"},
    };

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Asks Gson for the adapter next in line after this factory, the one that binds fields by
      // name, so reading the reshaped tree doesn't loop back here.
      TypeAdapter<T> nested = gson.getDelegateAdapter(this, type);
      TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
      return new TypeAdapter<T>() {
        @Override
        public void write(JsonWriter out, T value) throws IOException {
          // No reshaping on write: the nested form goes out, and it reads back unchanged because
          // it has no flat key.
          nested.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
          // Reads the whole feed into a tree first, since the flat keys must be moved before any
          // field is bound.
          JsonElement element = elements.read(in);
          if (element != null && element.isJsonObject()) {
            JsonObject feed = element.getAsJsonObject();
            // Example: {"photo_id":"5","caption":"hi","user_id":"9"} becomes photo {id:"5",
            // title:"hi"} and user {id:"9"}. The flat keys stay in place, and the reflective
            // adapter ignores names that no field declares.
            for (String[] field : FIELDS) {
              if (feed.has(field[0])) {
                // Reuses the part that an earlier row or the server already put there, so a flat
                // value is added beside nested ones and replaces a nested one of the same name.
                JsonObject part = feed.has(field[1]) ? feed.getAsJsonObject(field[1]) : new JsonObject();
                part.add(field[2], feed.get(field[0]));
                // Putting the part back is what keeps a newly made part, and later rows for the
                // same part then find it through feed.has.
                feed.add(field[1], part);
              }
            }
          }
          // A JSON null or a non-object goes to the nested adapter as it came.
          return nested.fromJsonTree(element);
        }
      };
    }
  }

  public NativeAd getNativeAd() {
    return mNativeAd;
  }
}
