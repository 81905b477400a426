/*
 * Implements PublishHost by forwarding each call to app utilities: editor SDK setup, media
 * duration lookups, error toasts, notifications on the "post" channel, string formatting and
 * Me-to-User conversion. copyFile starts an asynchronous copy and discards the returned
 * subscription, which is why the CheckResult lint warning is suppressed; its result is handled
 * only by the callbacks passed to subscribe.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.dalrario.kwik.App;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.util.ToastUtil;

import f.j.d.oa.action.MediaPathResolver;
import app.common.EditorSdkInit;
import app.common.FileCopier;
import app.common.MediaUtils;
import app.common.NotificationChannels;
import app.common.ResourceUtils;
import app.core.bridge.context.AppContext;
import app.feed.user.FeedUserUtils;
import app.publish.pipeline.PublishHost;
import app.util.MediaPatterns;

import java.io.File;

// 发布模块所需宿主能力的实现。
public class ShareHostAdapter implements PublishHost {
    public final App app;

    public ShareHostAdapter(App app) {
        this.app = app;
    }

    @Override
    public void init() {
        EditorSdkInit.initialize();
    }

    @Override
    public long getLongValue(String path) {
        // Returns MediaUtils.getDuration for the path as a long.
        return MediaUtils.getDuration(path);
    }

    @Override
    public void reportEvent(String message) {
        // The message is shown to the user as an error toast, not written to a log.
        ToastUtil.error(message);
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void copyFile(File source, File target) {
        // 复制完成后按路径是否匹配分别处理，失败时只打印堆栈。
        FileCopier.copyAsync(AppContext.getContext(), source, target, null, -1).subscribe(path -> {
            // Paths matching the image pattern go to MediaPathResolver.toMediaUri, whose return
            // value is not used; any other path goes to MediaUtils.processPath.
            if (MediaPatterns.getImagePattern().matcher(path).find()) {
                MediaPathResolver.toMediaUri(AppContext.getContext(), path);
            } else {
                MediaUtils.processPath(path);
            }
        }, Throwable::printStackTrace);
    }

    @Override
    public User toUser(Me me) {
        return FeedUserUtils.convertFromMe(me);
    }

    @Override
    public void showNotification(NotificationManager manager, int id, NotificationCompat.Builder builder) {
        // Posts through NotificationChannels with the fixed channel key "post" for every
        // notification this host shows.
        NotificationChannels.notifyWithChannel(manager, id, builder, "post");
    }

    @Override
    public String getString(int id, Object... args) {
        return ResourceUtils.getFormattedString(id, args);
    }

    @Override
    public int getIntValue(String path) {
        // Returns MediaUtils.getFrameDuration as an int, a different value from the long duration
        // given by getLongValue.
        return MediaUtils.getFrameDuration(path);
    }
}
