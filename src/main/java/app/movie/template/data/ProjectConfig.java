/*
 * Gson-mapped project configuration holding a nested settings object with integer blendMode and
 * order values.
 */
package app.movie.template.data;

import com.google.gson.annotations.SerializedName;

public final class ProjectConfig {

  @SerializedName("settings")
  public Settings mSettings;

  public static class Settings {
    @SerializedName("blendMode")
    public int mBlendMode;
    @SerializedName("order")
    public int mOrder;
  }

}
