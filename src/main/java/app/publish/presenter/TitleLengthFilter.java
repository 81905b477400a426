/*
 * Caps title input at a fixed length like the platform LengthFilter, and shows a short toast
 * whenever an insertion had to be shortened or dropped.
 */
package app.publish.presenter;

import android.text.InputFilter;
import android.text.Spanned;

import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.util.ToastUtil;

/**
 * 处理长度限制
 */
public final class TitleLengthFilter extends InputFilter.LengthFilter {
  public TitleLengthFilter(int max) {
    super(max);
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // The superclass returns null when the whole insertion fits, or a shortened (possibly empty)
    // piece when it does not.
    CharSequence filterResult = super.filter(source, start, end, dest, dstart, dend);
    // Example: limit 10, text length 8, 5 characters typed: only 2 are kept, 2 < 5, so the toast
    // shows. Deletions insert nothing and return null, so they never toast.
    if (filterResult != null && filterResult.length() < end - start) {
      ToastUtil.normal(R.string.char_length_limit, 150);
    }
    return filterResult;
  }
}
