/*
 * Rebuilds CommentInputFragment.Arguments from a parcel by handing the whole parcel to the
 * Arguments(Parcel) constructor, and makes typed arrays for Android's Parcelable machinery.
 */
package comment.input;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.detail.comment.input.CommentInputFragment;

public final class ArgumentsCreator implements Parcelable.Creator<CommentInputFragment.Arguments> {
    @Override
    public CommentInputFragment.Arguments createFromParcel(Parcel source) {
        return new CommentInputFragment.Arguments(source);
    }

    @Override
    public CommentInputFragment.Arguments[] newArray(int size) {
        return new CommentInputFragment.Arguments[size];
    }
}
