/*
 * Gson-mapped paged response holding a title and the templates under "templates". Its clone
 * returns the concrete type and has its own list.
 */
package app.mv.model;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;

import app.feed.response.PagedResponse;

import java.util.ArrayList;
import java.util.List;

public final class MVTemplateListResponse extends PagedResponse<MVTemplate> implements Cloneable {

  @SerializedName("title")
  public String mTitle;

  @SerializedName("templates")
  public List<MVTemplate> mTemplates;

  @Override
  public List<MVTemplate> getItems() {
    // Null when the JSON lacks "templates", since Gson leaves the field unset.
    return mTemplates;
  }

  @Override
  public MVTemplateListResponse clone() {
    MVTemplateListResponse object = null;
    try {
      object = (MVTemplateListResponse) super.clone();
      // A null list stays null in the clone. Otherwise the clone gets a new list, while the
      // MVTemplate elements are shared with the original.
      if (mTemplates != null) {
        object.mTemplates = new ArrayList<>(mTemplates);
      }
      return object;
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      return null;
    }
  }
}
