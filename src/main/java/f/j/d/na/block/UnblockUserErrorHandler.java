/*
 * Logs a failed unblock request through the base logger, then posts a StringWrapper with the
 * user's id, the same event type a successful block posts.
 */
package f.j.d.na.block;

import com.dalrario.kwik.entity.QUser;

import app.data.model.StringWrapper;
import app.net.handler.ThrowableLogger;
import org.greenrobot.eventbus.EventBus;

public final class UnblockUserErrorHandler extends ThrowableLogger {

    public final QUser user;

    public UnblockUserErrorHandler(QUser user) {
        this.user = user;
    }

    @Override
    public void accept(Throwable throwable) {
        super.accept(throwable);
        EventBus.getDefault().post(StringWrapper.of(user.getUserId()));
    }

}
