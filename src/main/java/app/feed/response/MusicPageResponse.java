package app.feed.response;

import com.dalrario.kwik.model.Music;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of music: a search result or a category's list.
 */
public class MusicPageResponse extends PagedResponse<Music> {
  @SerializedName("music")
  public List<Music> mMusics;

  @SerializedName("ussid")
  public String mUssid;

  @SerializedName("llsid")
  public String mLlsid;

  @Override
  public List<Music> getItems() {
    return mMusics;
  }
}
