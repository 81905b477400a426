package app.pagelist;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.list.ListRefreshListener;

/**
 * A page list whose pages come from a request, delivered on the main thread.
 */
public abstract class FeedList<PAGE, MODEL> extends PageList<PAGE, MODEL> {

  public Disposable request;
  public Disposable cacheRequest;

  public abstract Observable<PAGE> createObservable();

  /** The first page as stored last time, shown while its request runs; null when none is kept. */
  public Observable<PAGE> createCacheObservable() {
    return null;
  }

  /** A stored first page that is valid fills the list unless the request has already answered. */
  public void onCachedPage(PAGE page) {
    if (!loading || !isFirstPage() || !isValidResponse(true, page)) {
      return;
    }
    applyItems(page, items);
    for (ListRefreshListener observer : observers) {
      observer.onLoaded(true, true);
    }
  }

  @Override
  public void fetch() {
    if (request != null) {
      request.dispose();
    }
    if (cacheRequest != null) {
      cacheRequest.dispose();
    }
    Observable<PAGE> cache = isFirstPage() ? createCacheObservable() : null;
    if (cache != null) {
      cacheRequest = cache.observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onCachedPage, Throwable::printStackTrace);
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
    if (cacheRequest != null) {
      cacheRequest.dispose();
      cacheRequest = null;
    }
  }
}
