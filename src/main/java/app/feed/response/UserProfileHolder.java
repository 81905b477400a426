/*
 * Wraps a single UserProfile read from the "userProfile" key.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.entity.UserProfile;

public class UserProfileHolder {

	@SerializedName("userProfile")
	public UserProfile mUserProfile;
}
