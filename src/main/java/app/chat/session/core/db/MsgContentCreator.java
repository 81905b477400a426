/*
 * Rebuilds MsgContent objects from a parcel through MsgContent's parcel constructor, and makes
 * correctly sized arrays of them for Android's parcel framework.
 */
package app.chat.session.core.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.imsdk.internal.db.MsgContent;

/** Rebuilds a MsgContent from a parcel. */
public final class MsgContentCreator implements Parcelable.Creator<MsgContent> {
  @Override
  public MsgContent createFromParcel(Parcel source) {
    return new MsgContent(source);
  }

  @Override
  public MsgContent[] newArray(int size) {
    return new MsgContent[size];
  }
}
