package app.prefetch;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

/**
 * Every callback starts the next queued prefetch, so the chain keeps going whatever the outcome.
 */
public final class PrefetchListener 
	extends BaseDataSubscriber<Void> {

	@Override
	public void onFailureImpl(DataSource<Void> dataSource) {
		FeedPrefetcher.onPrefetchDone();
	}

	@Override
	public void onNewResultImpl(DataSource<Void> dataSource) {
		FeedPrefetcher.onPrefetchDone();
	}

	@Override
	public void onCancellation(DataSource<Void> dataSource) {
		FeedPrefetcher.onPrefetchDone();
	}
}
