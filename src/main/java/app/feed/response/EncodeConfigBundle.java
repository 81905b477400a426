package app.feed.response;

import com.dalrario.kwik.model.EncodeConfig;
import com.dalrario.kwik.model.MoveEncodeConfig;
import com.dalrario.kwik.model.MvEncodeConfig;
import com.dalrario.kwik.model.PhotoMovieEncodeConfig;
import com.google.gson.annotations.SerializedName;

import app.feed.model.CvdConfig;

/**
 * The server's encode and decode configs for this device, kept by AppConfigStore.saveMediaConfigs.
 */
public class EncodeConfigBundle {
  @SerializedName("encodeConfig")
  public EncodeConfig mEncodeConfig;

  @SerializedName("mvEncodeConfig")
  public MvEncodeConfig mMvEncodeConfig;

  @SerializedName("moveEncodeConfig")
  public MoveEncodeConfig mMoveEncodeConfig;

  @SerializedName("photoMovieEncodeConfig")
  public PhotoMovieEncodeConfig mPhotoMovieEncodeConfig;

  @SerializedName("decodeConfig")
  public CvdConfig mDecodeConfig;
}
