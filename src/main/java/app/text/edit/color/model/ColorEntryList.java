/*
 * Paged response whose item list is the same mutable list that parseColors fills and getItems
 * returns.
 */
package app.text.edit.color.model;

import app.feed.response.PagedResponse;

import java.util.ArrayList;
import java.util.List;

public class ColorEntryList extends PagedResponse<ColorEntry> {
  public List<ColorEntry> items = new ArrayList<>();

  @Override
  public List<ColorEntry> getItems() {
    return items;
  }
}
