/*
 * Holds one phone string read from the "phone" key.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;

public class PhoneInfo {

  @SerializedName("phone")
  public String mPhone;

}
