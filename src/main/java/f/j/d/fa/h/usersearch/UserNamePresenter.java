/*
 * Fills the row's name line. When the user has a signature, that text is shown with its
 * <em>-tagged spans highlighted. Otherwise the plain user name is shown.
 */
package f.j.d.fa.h.usersearch;

import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.core.util.HighlightBuilder;

public class UserNamePresenter extends BaseViewHolder<QUser> {

  public TextView nameView;

  public HighlightBuilder highlightBuilder = new HighlightBuilder();

  @Override
  public void onInitViews() {
    super.onInitViews();

    nameView = (TextView) findView(R.id.item_name);
  }

  @Override
  public void onBind(QUser item, PresenterViewHolder.HolderState state) {
    super.onBind(item, state);

    bindName(item);
  }

  public final void bindName(QUser user) {
    // A non-empty signature replaces the user name entirely, so a user with both shows only the
    // highlighted signature.
    if (!TextUtils.isEmpty(user.getSignature())) {
      highlightBuilder.setText(user.getSignature());
      highlightBuilder.setOpenTag("<em>");
      highlightBuilder.setCloseTag("</em>");
      nameView.setText(highlightBuilder.build());
    } else {
      nameView.setText(user.getUserName());
    }
  }
}
