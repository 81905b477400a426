/*
 * Copies each edit in an essay row's EditText into the item its holder is bound to. It asks the
 * holder for that item on every change, so a rebound holder writes to its new item.
 */
package essay.edit;

import android.text.Editable;
import android.text.TextUtils;

import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;

import app.core.ui.text.SimpleTextWatcher;

public class EditTextWatcher extends SimpleTextWatcher {
  public final EssayEditAdapter.EditTextHolder holder;

  public EditTextWatcher(EssayEditAdapter.EditTextHolder holder) {
    this.holder = holder;
  }

  @Override
  public void afterTextChanged(Editable s) {
    super.afterTextChanged(s);
    if (TextUtils.isEmpty(s)) {
      // an empty input falls back to the default text of this position
      MVEssayItem item = (MVEssayItem) EssayEditAdapter.getEssayItems(holder.getOwnerAdapter()).get(holder.getPosition());
      // Clearing the field stores the default text from the adapter's list instead of an empty
      // string.
      holder.getBoundItem().mText = item.mText;
    } else {
      holder.getBoundItem().mText = s.toString();
    }
  }
}
