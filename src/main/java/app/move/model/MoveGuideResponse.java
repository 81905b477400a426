/*
 * Gson-mapped paged response. Its items are the move guides under "guide", and the result code
 * sits under "result".
 */
package app.move.model;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.module.impl.move.model.MoveGuide;

import app.feed.response.PagedResponse;

import java.util.ArrayList;
import java.util.List;

public class MoveGuideResponse extends PagedResponse<MoveGuide> implements Cloneable {

  @SerializedName("result")
  public int mResult;

  @SerializedName("guide")
  public List<MoveGuide> mMoveGuide;

  @Override
  public Object clone() {
    MoveGuideResponse object = null;
    try {
      object = (MoveGuideResponse) super.clone();
      // Copies the list so adding to or removing from the clone leaves the original untouched,
      // though the MoveGuide objects are shared.
      if (mMoveGuide != null) {
        object.mMoveGuide = new ArrayList<>(mMoveGuide);
      }
      return object;
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Null when the JSON has no "guide" field, since Gson leaves the field unset.
   */
  @Override
  public List<MoveGuide> getItems() {
    return this.mMoveGuide;
  }
}
