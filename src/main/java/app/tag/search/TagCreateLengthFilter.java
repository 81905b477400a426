/*
 * Length filter for the tag-creation input. Whenever an edit would make the text longer than
 * maxLength, it shows a toast that names that limit. The base filter then cuts the text at the
 * separate max passed to the constructor, so the warning and the cut can differ.
 */
package app.tag.search;

import android.text.InputFilter;
import android.text.Spanned;

import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.tag.search.TagCreateActivity;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ResourceUtils;

public class TagCreateLengthFilter extends InputFilter.LengthFilter {

  public final TagCreateActivity activity;
  public final int maxLength;

  public TagCreateLengthFilter(TagCreateActivity activity, int max, int maxLength) {
    super(max);
    this.activity = activity;
    this.maxLength = maxLength;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                             int dend) {
    // Length the text would have after the edit, worked out as inserted chars plus the kept chars
    // of dest. For example, with 18 chars, replacing 2 of them with 5 gives 5 + (18 - 2) = 21.
    int newLength = end - start + (dest.length() - (dend - dstart));
    if (newLength > maxLength) {
      ToastUtil.normal(
          ResourceUtils.getFormattedString(R.string.char_length_limit, maxLength));
    }
    return super.filter(source, start, end, dest, dstart, dend);

  }
}
