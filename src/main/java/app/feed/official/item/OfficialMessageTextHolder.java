/*
 * Shows an official notice's text with its variables highlighted in one color. Type 0 notices are
 * cut to three lines with an end ellipsis, and every other type is shown in full.
 */
package app.feed.official.item;

import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.HighlightSpanner;
import app.feed.model.OfficialNotice;

public class OfficialMessageTextHolder extends BaseViewHolder<OfficialNotice> {
    public TextView textView;

    @Override
    public void onInitViews() {
        super.onInitViews();
        this.textView = (TextView) findView(R.id.official_message_text);
    }

    @Override
    public void bind(OfficialNotice officialNotice, PresenterViewHolder.HolderState holderState) {
        super.bind(officialNotice, holderState);
        this.textView.setText(HighlightSpanner.highlightVariables(officialNotice.mText, R.color.color_177fe2));
        if (getModel().mType == 0) {
            this.textView.setMaxLines(3);
            this.textView.setEllipsize(TextUtils.TruncateAt.END);
            return;
        }
        // Both settings are reset here because a recycled view may last have shown a type 0 notice
        // clamped to three lines.
        this.textView.setMaxLines(Integer.MAX_VALUE);
        this.textView.setEllipsize(null);
    }
}
