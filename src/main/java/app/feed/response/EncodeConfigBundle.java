/*
 * Gson fills each field from the JSON key named in its annotation, and a key missing from the
 * response leaves that field null.
 */
package app.feed.response;

import app.feed.model.CvdConfig;

import com.dalrario.kwik.model.EncodeConfig;
import com.dalrario.kwik.model.MoveEncodeConfig;
import com.dalrario.kwik.model.MvEncodeConfig;
import com.dalrario.kwik.model.PhotoMovieEncodeConfig;
import com.google.gson.annotations.SerializedName;

/**
 * The encode and decode settings of each kind of video the app makes.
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

  /**
   * The decode settings arrive under the editor SDK's key but are read into the app's own config
   * type.
   */
  @SerializedName("editorSdkDecodeConfig")
  public CvdConfig mDecodeConfig;
}
