/*
 * Gson wrapper for the single template found under the "template" key.
 */
package app.mv.model;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;

public final class MVTemplateResponse {

  @SerializedName("template")
  public MVTemplate mTemplate;
}
