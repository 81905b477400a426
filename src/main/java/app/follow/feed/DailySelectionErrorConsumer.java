/*
 * On a failed daily categories fetch, hides the banner through hideDailySelection, which also
 * stores the dismiss time and so keeps the banner hidden for the rest of the day.
 */
package app.follow.feed;

import io.reactivex.functions.Consumer;

public class DailySelectionErrorConsumer implements Consumer<Throwable> {
    public final FollowHomeFragment fragment;

    public DailySelectionErrorConsumer(FollowHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        FollowHomeFragment.onDismissHide(fragment);
    }
}
