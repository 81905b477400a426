/*
 * Holds one key string read from the "voice_key" JSON field.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;

public class VoiceKeyInfo {

  @SerializedName("voice_key")
  public String mKey;

}
