/*
 * Binds a user's description into an expandable text view and styles its collapse and expand
 * markers. The view is looked up once in onCreate and reused on every bind. While the text is
 * collapsed, each bind installs two fresh spans: the localized "more" marker and the "fold up"
 * marker, with a leading space on the second. Both spans draw at the view's current text size in
 * one fixed colour.
 */
package app.detail.comment.item;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.comment.widget.CustomReadMoreTextView;
import com.dalrario.kwik.model.User;
import com.lsjwzh.widget.text.ReadMoreTextView;

public class CommentContentPresenter extends BaseViewHolder<User> {
    public CustomReadMoreTextView text;

    @Override
    public void onCreate() {
        super.onCreate();
        text = (CustomReadMoreTextView) findView(R.id.tv_comment_content);
    }

    @Override
    public void onBind(User item, PresenterViewHolder.HolderState state) {
        super.onBind(item, state);
        // An expanded view keeps the spans it already has, and only the text is replaced below.
        if (!text.isExpanded()) {
            text.setCustomEllipsisSpan(new EllipsisSpan(ResourceUtils.getFormattedString(R.string.more_text), text.getTextSize()));
            text.setCustomCollapseSpan(new EllipsisSpan(" " + ResourceUtils.getFormattedString(R.string.fold_up), text.getTextSize()));
        }
        text.setText(item.mDesc);
    }

    private static class EllipsisSpan extends ReadMoreTextView.EllipsisSpan {
        /**
         * The -1 is always overwritten by the constructor, so draw never sees it.
         */
        public float textSize = -1;

        public EllipsisSpan(String text, float textSize) {
            super(text);
            this.textSize = textSize;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // The paint is reset first, so no colour, style or size from the host text carries
            // into the marker. Only the values set here apply.
            paint.reset();
            paint.setTextSize(textSize);
            paint.setColor(ResourceUtils.getColorValue(R.color.color_177fe2));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }
}
