/*
 * Shows one row per AppConfig.CommentItem, each inflated from item_input_emoji_layout and showing
 * the item's emoji text. Tapping a row posts an EmojiClickEvent carrying that item through
 * EmojiClickListener. viewType is ignored, so all rows share one layout and one holder type.
 */
package comment.input;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.detail.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.feed.response.AppConfig;
import app.util.ViewUtils;

public class EmojiAdapter extends ItemAdapter<AppConfig.CommentItem> {

    static class EmojiViewHolder extends BaseViewHolder<AppConfig.CommentItem> {

        public TextView emojiView;

        @Override
        public void onInit() {
            super.onInit();
            emojiView = (TextView) findView(R.id.emoji_view);
        }

        @Override
        public void bind(
                AppConfig.CommentItem item, PresenterViewHolder.HolderState state) {
            super.bind(item, state);
            emojiView.setText(item.mEmoji);
            // Each bind replaces the view's previous listener with a new one, so a reused row
            // always reports the item bound last.
            getView().setOnClickListener(new EmojiClickListener(this, item));
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.item_input_emoji_layout);
    }

    @Override
    public BaseViewHolder<AppConfig.CommentItem> createPresenter(int viewType) {
        return new EmojiViewHolder();
    }
}
