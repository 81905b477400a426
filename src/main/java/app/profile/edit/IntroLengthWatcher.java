package app.profile.edit;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;

/**
 * Caps the intro text at 220 characters by trimming after each edit.
 */
public class IntroLengthWatcher implements TextWatcher {

    public final IntroEditFragment owner;

    public CharSequence previousText;
    public int selectionStart;
    public int selectionEnd;

    public IntroLengthWatcher(IntroEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = IntroEditFragment.getEditText(owner).getSelectionStart();
        selectionEnd = IntroEditFragment.getEditText(owner).getSelectionEnd();
        // Over the limit, this shows a toast and removes the selection plus as many characters
        // before it as the text is over the limit. For example, a cursor at 221 with no selection
        // removes character 220.
        if (previousText.length() > 220) {
            ToastUtil.normal(R.string.introduce_characters_limited);
            int deleteStart = selectionStart - (s.length() - 220);
            s.delete(deleteStart, selectionEnd);
            // The position is copied before setText because setText re-enters this watcher and
            // overwrites the selection fields.
            int tempselection = deleteStart;
            IntroEditFragment.getEditText(owner).setText(s);
            IntroEditFragment.getEditText(owner).setSelection(tempselection);
        }
    }
}
