/*
 * Live search for the country picker: each text change filters the activity's country list by the
 * current text, using an empty string for null, and shows the clear button only while the text is
 * non-empty.
 */
package app.ui.selectcountry;

import android.view.View;

import com.dalrario.kwik.selectcountry.SelectCountryActivity;

import app.core.ui.text.SimpleTextWatcher;
import app.util.ViewUtils;

public class SearchTextWatcher extends SimpleTextWatcher {
    public final SelectCountryActivity activity;
    public SearchTextWatcher(SelectCountryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.countryList.filterByKeyword(s != null ? s.toString() : "");
        if (s != null && s.toString().length() > 0) {
            ViewUtils.setVisibility(activity.clearButton, View.VISIBLE, true);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            ViewUtils.setVisibility(activity.clearButton, View.INVISIBLE, true);
        }
    }
}
