package app.feed.response;

import app.feed.paging.PagedList;

import com.dalrario.kwik.model.Channel;
import com.dalrario.kwik.model.MusicTab;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The music picker's tabs for a scene and the sub-channels shown above them.
 */
public class MusicMetaResponse implements PagedList<MusicTab> {
  @SerializedName("tabs")
  public List<MusicTab> mTabs;

  @SerializedName("channels")
  public List<Channel> mChannels;

  @Override
  public List<MusicTab> getItems() {
    return mTabs;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
