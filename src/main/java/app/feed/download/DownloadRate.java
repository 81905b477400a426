package app.feed.download;

import com.dalrario.kwik.model.RateUrlItem;
import com.dalrario.kwik.model.User;

/**
 * One downloadable rate of a feed. Type 1 is an image, 2 a gif, 3 to 5 a video at low, middle
 * and high rate.
 */
public class DownloadRate {
  public final int type;
  public final User user;
  public final RateUrlItem rateItem;
  public final String photoId;
  public final String thumbnailUrl;

  public DownloadRate(int type, User user, RateUrlItem rateItem, String photoId, String thumbnailUrl) {
    this.type = type;
    this.user = user;
    this.rateItem = rateItem;
    this.photoId = photoId;
    this.thumbnailUrl = thumbnailUrl;
  }

  public static String typeKey(int type) {
    switch (type) {
      case 1:
        return "image";
      case 2:
        return "gif";
      case 3:
        return "low";
      case 4:
        return "middle";
      case 5:
        return "high";
      default:
        return "";
    }
  }
}
