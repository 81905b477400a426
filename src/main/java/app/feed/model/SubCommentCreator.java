/*
 * Parcelable creator for SubComment: it rebuilds each comment through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.SubComment;

/**
 * Simple parcelable creator for {@link SubComment}.
 */
public final class SubCommentCreator implements Parcelable.Creator<SubComment> {
  @Override
  public SubComment createFromParcel(Parcel in) {
    return new SubComment(in);
  }

  @Override
  public SubComment[] newArray(int size) {
    return new SubComment[size];
  }
}
