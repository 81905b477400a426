/*
 * Carries the updated user name or an error message read from JSON.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;

public class UserUpdateResult {

	@SerializedName("newUserName")
	public String mNewUserName;

	@SerializedName("error_msg")
	public String mErrorMessage;

}
