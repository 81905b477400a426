/*
 * A line-height span that makes each line taller by moving the ascent up and the descent down by
 * half the padding each. Integer division rounds down: padding 5 adds 2 above and 2 below, 4 in
 * all, and padding 1 adds nothing.
 */
package app.login.util;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class ExtraPaddingSpan implements LineHeightSpan {

    public final int padding;

    public ExtraPaddingSpan(int padding) {
        this.padding = padding;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end,
                             int spanstartv, int lineHeight,
                             Paint.FontMetricsInt fm) {
        fm.ascent -= padding / 2;
        fm.descent += padding / 2;
    }
}
