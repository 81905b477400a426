package app.pagelist;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A page list whose pages come from a request, delivered on the main thread.
 */
public abstract class FeedList<PAGE, MODEL> extends PageList<PAGE, MODEL> {

  public Disposable request;

  public abstract Observable<PAGE> createObservable();

  @Override
  public void fetch() {
    if (request != null) {
      request.dispose();
    }
    request = createObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onPageLoaded, this::onPageError);
  }

  public void release() {
    if (request != null) {
      request.dispose();
      request = null;
    }
  }
}
