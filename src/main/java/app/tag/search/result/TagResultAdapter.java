/*
 * Adapter for tag search results, with two kinds of row. A flagged item is the create row that
 * TagSearchFragment inserts when nothing matches the query exactly; it uses the create layout and
 * TagCreateViewHolder. All other items use the result layout and TagResultViewHolder. Tapping a
 * result returns its tag to the caller and closes the screen. Tapping the create row opens
 * TagCreateActivity and passes its result back on success. Both kinds of tap log statistics.
 */
package app.tag.search.result;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.tag.search.TagCreateActivity;
import com.dalrario.kwik.tag.search.TagSearchActivity;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder.HolderState;
import app.common.ResourceUtils;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.tag.search.log.TagStatistics;
import app.ui.drawable.DrawableFactory;
import app.util.ViewUtils;

public class TagResultAdapter extends ItemAdapter<TagItem> {

  @Override
  public View createItemView(ViewGroup viewGroup, int viewType) {
    // viewType 1 is the create row chosen in getItemViewType; any other value gets the result
    // layout.
    switch (viewType) {
      case 1:
        return ViewUtils.inflate(viewGroup, R.layout.tag_search_create_item);
      default:
        return ViewUtils.inflate(viewGroup, R.layout.tag_search_result_item);
    }
  }

  @Override
  public int getItemViewType(int position) {
    TagItem item = getItem(position);
    if (item != null) {
      if (item.flagged) {
        return 1;
      }
      return 0;
    } else {
      return super.getItemViewType(position);
    }
  }

  @Override
  public BaseViewHolder<TagItem> createPresenter(int itemViewType) {
    BaseViewHolder<TagItem> presenter = new BaseViewHolder<>();
    switch (itemViewType) {
      case 1:
        presenter.addPresenter(0, new TagCreateViewHolder());
        break;
      default:
        presenter.addPresenter(0, new TagResultViewHolder());
        break;
    }
    return presenter;
  }

  private static class TagResultViewHolder extends BaseViewHolder<TagItem> {

    public TextView titleView;
    public TextView descView;
    public KwaiImageView iconView;

    public TagResultViewHolder() {

    }

    @Override
    public void initViews() {
      super.initViews();
      titleView = (TextView) findView(R.id.tag_result_title);
      descView = (TextView) findView(R.id.tag_result_desc);
      iconView = (KwaiImageView) findView(R.id.tag_result_icon);
    }

    @Override
    public void onBind(final TagItem tagItem, HolderState holderState) {
      super.onBind(tagItem, holderState);
      // Music items get no tag binding here: their text and click listener are cleared, and their
      // icon and background are left as they were.
      if (tagItem.mMusic != null) {
        titleView.setText(null);
        descView.setText(null);
        getItemView().setOnClickListener(null);
        return;
      }

      iconView.setImageUri(com.facebook.common.util.UriUtil.getUriForResourceId(R.drawable.img_universal_tags_dark));
      titleView.setText(tagItem.mTag);
      descView.setVisibility(View.VISIBLE);
      descView.setText(
          ResourceUtils.getFormattedString(R.string.tag_result_number, tagItem.mCount));
      getItemView().setBackground(
          DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));

      // Order on tap: return the tag as an OK result, finish, then log. The fragment behind the
      // holder state supplies the searched word as the keyword and says whether a create row sits
      // at index 0. With that row, the first real result is at position 1 and is logged as is.
      // Without it, the first result is at 0 and gets 1 added, so results log from 1 either way.
      getItemView().setOnClickListener((v) -> {
        getActivity().setResult(Activity.RESULT_OK,
            TagSearchActivity.createResultIntent(tagItem.mTag, null));
        getActivity().finish();
        String tagName = ((TagSearchFragment) getHolderState().getPresenter()).getTagName();
        boolean createItemAdded =  ((TagSearchFragment) getHolderState().getPresenter()).isCreateItemAdded();
        TagStatistics
            .reportTopicClick(String.valueOf(tagItem.mTagId), createItemAdded ? getPosition() : getPosition() + 1, tagName, tagItem.mTag, 3);
      });
    }
  }

  private static class TagCreateViewHolder extends BaseViewHolder<TagItem> {

    public TextView titleView;
    public TextView addView;
    public KwaiImageView iconView;

    public TagCreateViewHolder() {

    }

    @Override
    public void initViews() {
      super.initViews();
      titleView = (TextView) findView(R.id.tag_result_title);
      addView = (TextView) findView(R.id.tag_result_add);
      iconView = (KwaiImageView) findView(R.id.tag_result_icon);
    }

    @Override
    public void onBind(final TagItem tagItem, HolderState holderState) {
      super.onBind(tagItem, holderState);
      // Music items are left unbound; none of the binding below runs for them.
      if (tagItem.mMusic != null) {
        return;
      }

      iconView.setImageUri(com.facebook.common.util.UriUtil.getUriForResourceId(R.drawable.img_universal_tags_dark));
      titleView.setText(tagItem.mTag);
      getItemView().setBackground(
          DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));

      // Opens TagCreateActivity with the tag prefilled under tag_create_name, using request code
      // 0. Only an OK result is forwarded: its data becomes this screen's result and the screen
      // closes, while any other result leaves the search open. The create-topic event is logged
      // when the row is tapped, before any result comes back.
      getItemView().setOnClickListener((v) -> {
        Intent intent = new Intent(AppContext.getContext(), TagCreateActivity.class);
        intent.putExtra("tag_create_name", tagItem.mTag);
        ((BaseActivity) getActivity()).startActivityForCallback(intent, 0, (requestCode, resultCode, data) -> {
          if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
          }
        });
        TagStatistics.reportCreateTopic();
      });
    }
  }

}
