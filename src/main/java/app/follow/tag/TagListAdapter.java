/*
 * Supplies the rows of the followed-tag list: whatever the view type, each row is inflated from
 * item_follow and bound by a fresh TagItemPresenter, which hands the binding to its child
 * presenters.
 */
package app.follow.tag;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.follow.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.follow.tag.model.TagFollowState;
import app.follow.tag.presenter.TagItemPresenter;
import app.util.ViewUtils;

public class TagListAdapter extends ItemAdapter<TagFollowState> {
  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.item_follow);
  }

  @Override
  public BaseViewHolder<TagFollowState> createPresenter(int viewType) {
    return new TagItemPresenter();
  }
}
