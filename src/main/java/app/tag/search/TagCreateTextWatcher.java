/*
 * On each change to the watched text, it checks the activity's name-edited and description-edited
 * flags. Each flag that is still clear is set and reports its own statistics event. While a flag
 * stays set, its event is not sent again, so one edit can send both events once.
 */
package app.tag.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrario.kwik.tag.search.TagCreateActivity;

import app.tag.search.log.TagStatistics;

public class TagCreateTextWatcher implements TextWatcher {

  public final TagCreateActivity activity;

  public TagCreateTextWatcher(TagCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    if (!TagCreateActivity.isNameEdited(activity)) {
      TagCreateActivity.setNameEdited(activity, true);
      TagStatistics.reportTopicName();
    }
    if (!TagCreateActivity.isDescEdited(activity)) {
      TagCreateActivity.setDescEdited(activity, true);
      TagStatistics.reportTopicNameUpdate();
    }

  }
}
