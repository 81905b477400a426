/*
 * When the current user is logged in, it clears the badge counts and posts a Stub event on the
 * default EventBus. It also sets the flag that lets ErrorHandler show its login dialog. For a
 * logged-out user it does nothing.
 */
package app.login.util;

import com.dalrario.kwik.model.Me;

import f.j.d.badge.BadgeManager;
import app.common.ErrorHandler;
import app.data.model.Stub;

import org.greenrobot.eventbus.EventBus;

public final class LoginInitializer {

    public static void initLoggedInState() {
        if (!Me.getInstance().isLoggedIn()) {
            return;
        }
        BadgeManager.getInstance().clear();
        EventBus.getDefault().post(new Stub());
        ErrorHandler.showLoginDialog = true;
    }
}
