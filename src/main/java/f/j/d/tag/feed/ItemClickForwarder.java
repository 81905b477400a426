/*
 * Passes each click on a grid item's root view to that item's HashTagItemHolder.
 */
package f.j.d.tag.feed;

import android.view.View;

public class ItemClickForwarder implements View.OnClickListener {
  public final HashTagAdapter.HashTagItemHolder holder;

  public ItemClickForwarder(HashTagAdapter.HashTagItemHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.onItemClick(v);
  }
}
