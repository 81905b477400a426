/*
 * Logs a failed block request through the base logger, then posts a TextHolder with the user's id,
 * the same event type a successful unblock posts.
 */
package f.j.d.na.block;

import com.dalrario.kwik.entity.QUser;

import app.data.model.TextHolder;
import app.net.handler.ThrowableLogger;
import org.greenrobot.eventbus.EventBus;

public final class BlockUserErrorHandler extends ThrowableLogger {

    public final QUser user;

    public BlockUserErrorHandler(QUser user) {
        this.user = user;
    }

    @Override
    public void accept(Throwable throwable) {
        super.accept(throwable);
        EventBus.getDefault().post(TextHolder.of(user.getUserId()));
    }

}
