package app.feed.response;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of go/user/modify and go/user/modifyUserText: the values the server kept, and a
 * message to show on success.
 */
public class UserModifyResponse {
  @SerializedName("user_sex")
  public String mUserSex;

  @SerializedName("user_name")
  public String mUserName;

  @SerializedName("success_msg")
  public String mSuccessMessage;
}
