/*
 * DotTextView whose text size is 14dp converted to pixels; the size is passed with COMPLEX_UNIT_PX
 * because TEXT_SIZE is already in pixels.
 */
package search.title;

import android.content.Context;
import android.util.TypedValue;

import app.fragment.tab.pager.strip.DotTextView;
import app.util.DensityUtils;

public class TitleTextView extends DotTextView {
    public static final int TEXT_SIZE = DensityUtils.dpToPx(14.0f);

    public TitleTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
    }
}
