/*
 * Creator for TagItem. createFromParcel delegates to the TagItem parcel constructor, and newArray
 * allocates TagItem arrays.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.TagItem;

public final class TagItemCreator implements Parcelable.Creator<TagItem> {
  @Override
  public final TagItem createFromParcel(Parcel source) {
    return new TagItem(source);
  }

  @Override
  public final TagItem[] newArray(int size) {
    return new TagItem[size];
  }
}
