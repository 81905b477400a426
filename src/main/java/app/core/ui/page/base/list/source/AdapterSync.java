package app.core.ui.page.base.list.source;

import app.card.base.ItemAdapter;

/**
 * Hands a data source the adapter that shows its items.
 */
public class AdapterSync<T> {

  public final ItemAdapter<T> adapter;

  public AdapterSync(ItemAdapter<T> adapter) {
    this.adapter = adapter;
  }
}
