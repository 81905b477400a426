package app.feed.response;

import com.dalrario.kwik.model.Music;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's favourite music.
 */
public class MusicListResponse extends PagedResponse<Music> {
  @SerializedName("music")
  public List<Music> mMusics;

  @Override
  public List<Music> getItems() {
    return mMusics;
  }
}
