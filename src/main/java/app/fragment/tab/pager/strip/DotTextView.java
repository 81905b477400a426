/*
 * Tab title view: bold, single-line and centred text at 16dp with 8dp side padding. It can draw a
 * filled dot near its top-right corner. onDraw paints the dot after the text only while dotColor
 * is nonzero. onSizeChanged places the dot at the inner edge of the right padding, 8dp from the
 * top, with a 3dp radius. setDotColor(0) hides the dot, and any other color shows it.
 */
package app.fragment.tab.pager.strip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class DotTextView extends TextView {

    /**
     * One paint reused on every draw; its color is reset from dotColor each time.
     */
    public final Paint dotPaint; //画笔

    public int dotX; //坐标x y r
    public int dotY;
    public int dotRadius;
    public int dotColor; //颜色

    public DotTextView(Context context) {
        this(context, null);
    }

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int padding = DensityUtils.dpToPx(8.0F);
        int textSize = DensityUtils.dpToPx(16.0F);
        this.setGravity(Gravity.CENTER);
        this.setSingleLine(true);
        this.setPadding(padding, 0, padding, 0);
        this.setAllCaps(false);
        this.setTypeface(null, Typeface.BOLD);//粗
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Title text 先画, dot 后画
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero means no dot, so a color value of exactly 0 can never be drawn.
        if (dotColor != 0) {
            canvas.save();
            // Shifting by scrollX keeps the dot at the same place in the view when the text is
            // scrolled.
            canvas.translate(getScrollX(), 0.0F);
            dotPaint.setColor(dotColor);
            canvas.drawCircle((float) dotX, (float) dotY, (float) dotRadius, dotPaint);
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取 相对于 padding 的偏移位置(padding=8dp)
        int y = DensityUtils.dpToPx(8.0F);
        // Example: with w 200px, right padding 24px and scaleX 1, dotX is 176, so the dot's centre
        // sits where the text area ends.
        this.dotX = w - (int) ((float) this.getPaddingRight() * this.getScaleX());
        this.dotY = y;
        this.dotRadius = DensityUtils.dpToPx(3.0F);
    }

    public void setDotColor(int color) {
        dotColor = color;
        // Redraws at once; the position fields are set by onSizeChanged, not here.
        invalidate();
    }
}
