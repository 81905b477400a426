/*
 * Turns edits in the search field into new searches on the host fragment's StickerSearchSource.
 */
package sticker.search.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalrario.kwik.sticker.R;

import app.network2.SchedulerPools;
import app.activity.pagestats.ErrorReporter;
import app.presenter.BasePresenter;
import sticker.search.data.StickerSearchSource;

import java.util.concurrent.TimeUnit;

public final class SearchTextPresenter extends BasePresenter<Object, SearchPresenterContext> {
  public EditText searchEditText;

  @Override
  public void onCreate() {
    super.onCreate();
    searchEditText = (EditText) findViewById(R.id.search_edit_text);
  }

  @Override
  @SuppressLint("CheckResult")
  public void onBind(Object o, SearchPresenterContext context) {
    super.onBind(o, context);
    // The host's presenter must be a StickerSearchSource, or this cast throws ClassCastException.
    StickerSearchSource searchSource = (StickerSearchSource) context.host.getPresenter();
    // skipInitialValue prevents a search at bind time. debounce waits for a 100 ms pause on the
    // main scheduler, so typing "c", "ca", "cat" quickly emits only "cat". The filter then drops
    // it if "cat" is already the keyword. Errors go to ErrorReporter.
    com.jakewharton.rxbinding2.widget.RxTextView.textChanges(searchEditText).skipInitialValue()
        .debounce(100L, TimeUnit.MILLISECONDS, SchedulerPools.MAIN_SCHEDULER)
        .filter(input -> !TextUtils.equals(input, searchSource.getSearchKeyword()))
        .subscribe(
            it -> {
              // The keyword is set before refresh so the reload requests the new text; clearing
              // the field stores "" and the source falls back to its initial keyword.
              searchSource.setSearchKeyword(it.toString());
              searchSource.refresh();
            },
            ErrorReporter::reportError);
  }
}
