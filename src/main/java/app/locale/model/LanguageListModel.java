/*
 * Wraps one complete list of language items as a Pageable page. Because hasMore always returns
 * false, paging stops after this single page.
 */
package app.locale.model;

import app.feed.paging.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageListModel implements Pageable<LanguageItem> {
  @SerializedName("languages")
  public List<LanguageItem> mLanguageItems;

  public LanguageListModel(List<LanguageItem> languageItems) {
    this.mLanguageItems = languageItems;
  }

  @Override
  public List<LanguageItem> getItems() {
    return mLanguageItems;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
