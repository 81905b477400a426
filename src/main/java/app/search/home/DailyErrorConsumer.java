/*
 * Hides the daily-recommend header when the category request fails. accept does not call super, so
 * ThrowableLogger's own accept is skipped.
 */
package app.search.home;

import android.view.View;

import app.net.handler.ThrowableLogger;

public class DailyErrorConsumer extends ThrowableLogger {
    public final DailyRecommendPresenter presenter;

    public DailyErrorConsumer(DailyRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) {
        DailyRecommendPresenter.getHeaderLayout(presenter).setVisibility(View.GONE);
    }
}
