/*
 * A clickable span that draws its text in the paint's link color and in bold, without the
 * underline; subclasses still provide onClick.
 */
package app.login.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(ds.linkColor);
        ds.setFakeBoldText(true);
    }
}
