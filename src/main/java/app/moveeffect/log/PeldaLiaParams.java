/*
 * Gson-mapped holder for a move effect's frame time and its motion and mask path lists, under the
 * given serialized names.
 */
package app.moveeffect.log;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.moveeffect.presenter.model.MovePath;

import java.util.List;

public class PeldaLiaParams {

  @SerializedName("moveFrameTime")
  public long mMoveFrameTime;
  @SerializedName("motionPathList")
  public List<MovePath> mMotionPathList;
  @SerializedName("maskPathList")
  public List<MovePath> mMaskPathList;

}
