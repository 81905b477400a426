/*
 * Shows a tag's photo count in the description line, formatted by CountFormatter and inserted into
 * the tag_result_number string.
 */
package app.follow.tag.presenter;

import android.widget.TextView;

import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.model.Tag;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.common.ResourceUtils;
import app.follow.tag.model.TagFollowState;
import app.util.CountFormatter;

public class TagDescPresenter extends BaseViewHolder<TagFollowState> {
  public TextView descView;

  @Override
  public void bindViews() {
    super.bindViews();

    descView = (TextView) findView(R.id.tv_desc);
  }

  @Override
  public void bind(TagFollowState state, HolderState holder) {
    String count;

    super.bind(state, holder);

    Tag.Stats stats = state.tag.mStats;
    // A tag without stats shows "0" instead of failing on a null mStats.
    count = stats != null ? CountFormatter.format(stats.mPhotoCount) : "0";

    String text = ResourceUtils.getFormattedString(R.string.tag_result_number, count);
    descView.setText(text);
  }
}
