/*
 * Gson-mapped essay record: a string id from "id" and its text lines from the "essay" array.
 */
package app.movie.template.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>
 * 短文数据定义
 */
public final class Essay {

  @SerializedName("id")
  public String mId;
  @SerializedName("essay")
  public List<String> mEssayTexts;

  @Override
  public String toString() {
    // A null text list prints as "[]", the same as an empty list.
    return "id = " + mId + " essayTexts = " + (mEssayTexts != null ? mEssayTexts.toString() : "[]");
  }

}
