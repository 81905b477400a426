/*
 * Caps input length like LengthFilter and shows a toast with the limit whenever an edit is
 * rejected entirely; an insertion that is only partly truncated gets no toast.
 */
package app.text.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.dalrario.kwik.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ResourceUtils;

public class CharLengthFilter extends InputFilter.LengthFilter {
    public int maxLength;

    public CharLengthFilter(int max) {
        super(max);
        maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int before, Spanned dest, int dstart, int dend) {
        CharSequence sequence = super.filter(source, start, before, dest, dstart, dend);
        // LengthFilter returns an empty string when no characters fit and null when the whole edit
        // is accepted.
        if ("".equals(sequence)) {
            ToastUtil.normal(ResourceUtils.getFormattedString(R.string.char_length_limit, Integer.valueOf(maxLength)));
        }
        return sequence;
    }
}
