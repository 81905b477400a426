/*
 * Converts a TextView's alignment settings to a Layout.Alignment, and converts a Layout.Alignment
 * back to a horizontal gravity.
 */
package sticker.font.util;

import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class TextAlignmentUtils {
    public static Layout.Alignment getAlignment(TextView textView) {
        int textAlignment = textView.getTextAlignment();
        int gravity = textView.getGravity();
        Layout.Alignment alignment;
        // In gravity mode only the horizontal bits are kept, including the relative-direction bit.
        // Example: CENTER, which is horizontal plus vertical center, masks down to
        // CENTER_HORIZONTAL and gives ALIGN_CENTER.
        if (textAlignment == View.TEXT_ALIGNMENT_GRAVITY) {
            gravity &= Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
            if (gravity == Gravity.CENTER_HORIZONTAL) {
                alignment = Layout.Alignment.ALIGN_CENTER;
            } else if (gravity == Gravity.START) {
                alignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (gravity == Gravity.END) {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                alignment = Layout.Alignment.ALIGN_NORMAL;
            }
        } else if (textAlignment == View.TEXT_ALIGNMENT_TEXT_START) {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        } else if (textAlignment == View.TEXT_ALIGNMENT_TEXT_END) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else if (textAlignment == View.TEXT_ALIGNMENT_CENTER) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        } else {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        }
        return alignment;
    }

    /**
     * Returns relative START or END for normal and opposite, so the result follows the layout
     * direction. Null or any other value returns the absolute LEFT.
     */
    public static int toGravity(Layout.Alignment alignment) {
        if (alignment == Layout.Alignment.ALIGN_NORMAL) {
            return Gravity.START;
        } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            return Gravity.END;
        } else if (alignment == Layout.Alignment.ALIGN_CENTER) {
            return Gravity.CENTER_HORIZONTAL;
        }
        return Gravity.LEFT;
    }
}
