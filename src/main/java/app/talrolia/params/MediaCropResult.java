/*
 * Plain holder that pairs a Uri with a flag named cropped.
 */
package app.talrolia.params;

import android.net.Uri;

public class MediaCropResult {

  public Uri uri;
  public boolean cropped;
}
