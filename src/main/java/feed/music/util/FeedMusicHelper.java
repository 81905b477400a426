/*
 * Chooses region-specific behaviour from DeviceConfig.isUVideo, which maps to region index 0 when
 * set and 1 otherwise. isIndia and isMusicIndia both return true only for index 0.
 */
package feed.music.util;

import com.dalrario.kwik.homepage.R;

import app.bridge.DeviceConfig;

public final class FeedMusicHelper {
  public static int getMusicItemLayout(boolean operationEnable) {
    // For example, isUVideo set and operationEnable false give single_feed_music_item_india;
    // isUVideo unset and operationEnable true give single_feed_music_operation_item_brazil.
    if(getRegionIndex() == 0){
      if(operationEnable)
        return R.layout.single_feed_music_operation_item_india;
      else
        return R.layout.single_feed_music_item_india;
    }else {
      if(operationEnable)
        return R.layout.single_feed_music_operation_item_brazil;
      else
        return R.layout.single_feed_music_item_brazil;
    }
  }

  public static boolean isIndia() {
    return getRegionIndex()==0;
  }
  
  public static int getRegionIndex(){
    return DeviceConfig.isUVideo ? 0 : 1;
  }

  public static boolean isMusicIndia() {
    return getRegionIndex()==0;
  }
}
