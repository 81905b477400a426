/*
 * Handles a failed profile load for GuestProfilePresenter by stopping the app bar's refresh
 * spinner, then passes the throwable on to ThrowableLogger's own handling.
 */
package app.profile.guest.presenter;

import app.net.handler.ThrowableLogger;

public class UserProfileErrorHandler extends ThrowableLogger {

    public final GuestProfilePresenter presenter;

    public UserProfileErrorHandler(GuestProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) {
        GuestProfilePresenter.getAppBarPresenter(presenter).setRefreshing(false);
        super.accept(throwable);
    }
}
