/*
 * Holds a short link and its result code, with value-based equality and shallow cloning.
 */
package app.feed.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ShortLinkResult implements Cloneable {

	@SerializedName("shortlink")
	public String mShortlink;

	@SerializedName("result")
	public int mResult;

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ShortLinkResult)) {
			return false;
		}
		ShortLinkResult shortlink = (ShortLinkResult) obj;
		// TextUtils.equals treats two nulls as equal, so links that are both null with the same
		// result compare equal.
		return TextUtils.equals(mShortlink, shortlink.mShortlink) && shortlink.mResult == mResult;
	}

	@Override
	public int hashCode() {
    // This hash uses the same two fields as equals, so equal results hash alike; for example,
    // ("x", 1) and ("x", 1) match.
    return Objects.hash(mShortlink, mResult);
	}

	@Override
	public ShortLinkResult clone() {
		try {
			return (ShortLinkResult) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
