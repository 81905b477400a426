/*
 * Sets the tag name on the row's name view, with a tag_background drawable built by
 * DrawableFactory.createTintedDrawable placed before it.
 */
package app.follow.tag.presenter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.follow.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.follow.tag.model.TagFollowState;
import app.ui.drawable.DrawableFactory;

public class TagNamePresenter extends BaseViewHolder<TagFollowState> {
  public TextView nameView;

  @Override
  public void bindViews() {
    super.bindViews();

    nameView = (TextView) findView(R.id.tv_name);
  }

  @Override
  public void bind(TagFollowState state, HolderState holder) {
    super.bind(state, holder);

    // A new drawable is built on every bind and placed as the left compound drawable at its
    // intrinsic size.
    Drawable background = DrawableFactory.createTintedDrawable(R.drawable.tag_background, 0);
    nameView.setCompoundDrawablesWithIntrinsicBounds(background, null, null, null);
    nameView.setText(state.tag.mName);
  }
}
