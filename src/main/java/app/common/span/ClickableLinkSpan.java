/*
 * Clickable text span that forwards clicks to an optional listener and does nothing when the
 * listener is null. updateDrawState only turns underlining off and does not call the base class,
 * so the text keeps the paint's own color instead of the link color.
 */
package app.common.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableLinkSpan extends ClickableSpan {
        public final View.OnClickListener clickListener;

        public ClickableLinkSpan(View.OnClickListener onClickListener) {
            this.clickListener = onClickListener;
        }

        @Override
        public void onClick(View view) {
            if (this.clickListener != null) {
                this.clickListener.onClick(view);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
