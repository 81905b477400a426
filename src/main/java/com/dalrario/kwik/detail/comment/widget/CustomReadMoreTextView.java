/*
 * Read-more text view that shortens a too-wide reply prefix before each measure. When the text
 * starts with "Reply" and contains a full-width colon, the part up to that colon is checked
 * against the width left after padding. If it is wider, the name is cut and followed by "...:" and
 * a line break, and the text is set again. The two overrides taking a c_2 both pass 1 to its a.
 */
package com.dalrario.kwik.detail.comment.widget;

import a.b.c_2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lsjwzh.widget.text.ReadMoreTextView;

public class CustomReadMoreTextView extends ReadMoreTextView {

  public CustomReadMoreTextView(Context context) {
    super(context);
  }

  @Override
  public void b(c_2 func) {
    func.a(1);
  }

  @Override
  public void c(c_2 func) {
    func.a(1);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Padding is removed only when the spec carries a size, so a zero size stays zero.
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    if (widthSize > 0) {
      widthSize -= getPaddingLeft() + getPaddingRight();
    }
    final CharSequence text = getText();
    if (!TextUtils.isEmpty(text)) {
      final String textString = text.toString();
      if (textString.startsWith("Reply")) {
        int indexOfColon = textString.indexOf("：");
        int indexAfterColon = indexOfColon + 1;
        if (textString.contains("：")) {
          final String moveoutString = textString.substring(0, indexAfterColon);

          if (a(moveoutString) > widthSize) {
            boolean foldReplyNameMet = false;
            int foldIndex = indexOfColon;
            // Shorten the reply prefix until it fits into the available width
            for (int i = indexOfColon - 1; i >= 0; --i) {
              // Walks back from just before the colon and stops at the longest prefix whose a
              // value is below widthSize; foldIndex is the last char kept.
              String subrText = textString.substring(0, i + 1);
              if (a(subrText) < widthSize) {
                foldReplyNameMet = true;
                foldIndex = i;
                break;
              }
            }
            if (foldReplyNameMet) {
              int fastForword = 2;
              // With foldIndex 3 or less the text is left unchanged. Otherwise two more chars are
              // dropped: foldIndex 10 keeps the first 8 chars, then "...:", a newline and the text
              // after the full-width colon.
              if (foldIndex > 3) {
                final String owner = textString.substring(0, foldIndex - fastForword);
                // setText runs inside onMeasure, before super.onMeasure measures the new text.
                setText(owner + "...:\n"
                    + textString.substring(indexAfterColon));
              }
            }
          }
        }
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public CustomReadMoreTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
  public CustomReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
