/*
 * Binds a comment's text into an expandable read-more text view and hides that view unless the
 * comment is plain text. On the first bind it installs the view's ellipsis and collapse labels,
 * both drawn by HighlightSpan in one fixed highlight colour. Later binds only replace the text and
 * visibility.
 */
package app.detail.comment.item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.comment.widget.CustomReadMoreTextView;
import com.dalrario.kwik.model.DetailComment;
import com.lsjwzh.widget.text.ReadMoreTextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;

public class CommentContentPresenter2 extends BaseViewHolder<DetailComment> {
    public CustomReadMoreTextView contentView;

    @Override
    public void findViews() {
        super.findViews();
        contentView = (CustomReadMoreTextView) findViewById(R.id.tv_comment_content);
    }

    @Override
    public void onBind(DetailComment data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        if (isFirstBind()) {
            // Set only on the first bind, so a recycled row keeps the spans it got the first time.
            contentView.setCustomEllipsisSpan(new HighlightSpan(
                    ResourceUtils.getFormattedString(R.string.more_text)));
            // \u0020 means an space
            contentView.setCustomCollapseSpan(
                    new HighlightSpan("\u0020" + ResourceUtils.getFormattedString(R.string.fold_up)));
        }

        // Text is set even when the view is hidden below, so the view never holds an earlier
        // comment's text.
        contentView.setText(data.comment.mContent);
        // only plain text comments (type 0) show their content
        if (getData().comment.mType == 0) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Draws its label like the base EllipsisSpan, but with a paint of its own that copies only the
     * text size from the caller's paint. Colour, fill style and antialiasing come from this class
     * rather than from the text view.
     */
    private static class HighlightSpan extends ReadMoreTextView.EllipsisSpan {
        public HighlightSpan(String text) {
            super(text);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // A new Paint on each draw call leaves the caller's paint untouched; its typeface and
            // other settings are not carried over.
            Paint temp = new Paint();
            temp.setTextSize(paint.getTextSize());
            temp.setColor(ResourceUtils.getColorValue(R.color.color_177fe2));
            temp.setStyle(Paint.Style.FILL);
            temp.setAntiAlias(true);
            super.draw(canvas, text, start, end, x, top, y, bottom, temp);
        }
    }
}
