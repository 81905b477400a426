/*
 * Rebuilds MessageGroupInfo from a Parcel through its own constructor, and allocates
 * MessageGroupInfo arrays whose slots start as null.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.MessageGroupInfo;

public final class MessageGroupInfoCreator implements Parcelable.Creator<MessageGroupInfo> {

	@Override
	public MessageGroupInfo createFromParcel(Parcel source) {
		return new MessageGroupInfo(source);
	}

	@Override
	public MessageGroupInfo[] newArray(int size) {
		return new MessageGroupInfo[size];
	}
}
