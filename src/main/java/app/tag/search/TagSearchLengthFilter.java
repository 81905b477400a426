/*
 * Length filter for the tag search box. Any edit that would push the text past maxLength brings up
 * a toast with that limit, and the base LengthFilter still does the cutting at the max given to
 * the constructor.
 */
package app.tag.search;

import android.text.InputFilter;
import android.text.Spanned;

import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.tag.search.TagSearchActivity;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ResourceUtils;

public class TagSearchLengthFilter extends InputFilter.LengthFilter {
  public final TagSearchActivity activity;
  public final int maxLength;

  public TagSearchLengthFilter(TagSearchActivity activity, int max, int maxLength) {
    super(max);
    this.activity = activity;
    this.maxLength = maxLength;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                             int dend) {
    // Resulting length is inserted length plus the untouched part of dest. For example, typing 3
    // chars over a 1-char selection in 20 chars gives 3 + 19 = 22.
    int newLength = end - start + (dest.length() - (dend - dstart));
    if (newLength > maxLength) {
      ToastUtil.normal(
          ResourceUtils.getFormattedString(R.string.char_length_limit, maxLength));
    }
    return super.filter(source, start, end, dest, dstart, dend);

  }


}
