/*
 * Only afterTextChanged acts, because the other two callbacks are empty, and a flag limits the
 * statistics report to one per watcher instance.
 */
package app.core.main.tag.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrario.kwik.tag.search.TagCreateActivity;

import app.tag.search.log.TagStatistics;

/**
 * Reports the first edit of the description, once per activity.
 */
public class TagCreateDescTextWatcher implements TextWatcher {

  public final TagCreateActivity activity;
  private boolean reported;

  public TagCreateDescTextWatcher(TagCreateActivity activity) {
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
    if (!reported) {
      // The flag is set before reporting, so a report that throws is not retried on the next edit.
      reported = true;
      TagStatistics.reportTopicContent();
    }
  }
}
