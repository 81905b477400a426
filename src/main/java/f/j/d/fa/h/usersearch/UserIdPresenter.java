/*
 * Shows a search row's ID line. When the user has a remark name, it shows "ID:" plus that name
 * with <em>-tagged spans highlighted. Otherwise it shows "ID:" plus the plain user id.
 */
package f.j.d.fa.h.usersearch;

import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.core.util.HighlightBuilder;

public class UserIdPresenter extends BaseViewHolder<QUser> {

  public TextView idView;

  /**
   * One builder per presenter is reused across binds; each bind overwrites its text and tags
   * before build.
   */
  public HighlightBuilder highlightBuilder = new HighlightBuilder();

  @Override
  public void onInitViews() {
    super.onInitViews();

    idView = (TextView) findView(R.id.item_id);
  }

  @Override
  public void onBind(QUser item, PresenterViewHolder.HolderState state) {
    super.onBind(item, state);

    bindId(item);
  }

  public final void bindId(QUser user) {
    // Only the remark-name branch goes through the highlighter. A user id is shown as plain text,
    // so any <em> tags in it would appear literally.
    if (!TextUtils.isEmpty(user.getRemarkName())) {
      highlightBuilder.setText("ID:" + user.getRemarkName());
      highlightBuilder.setOpenTag("<em>");
      highlightBuilder.setCloseTag("</em>");
      idView.setText(highlightBuilder.build());
    } else {
      idView.setText("ID:" + user.getUserId());
    }

  }
}
