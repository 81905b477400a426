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

    public ShareHostAdapter(App paramApp) {
        this.app = paramApp;
    }

    @Override
    public void init() {
        EditorSdkInit.initialize();
    }

    @Override
    public long getLongValue(String paramString) {
        // The long value for a path is that media file's duration.
        return MediaUtils.getDuration(paramString);
    }

    @Override
    public void reportEvent(String paramString) {
        // Every reported event is shown to the user as an error toast.
        ToastUtil.error(paramString);
    }

    /**
     * The subscription is discarded, which is why CheckResult is suppressed. A started copy cannot
     * be cancelled and always runs to completion or failure.
     */
    @Override
    @SuppressLint({"CheckResult"})
    public void copyFile(File paramFile1, File paramFile2) {
        // 复制完成后按路径是否匹配分别处理，失败时只打印堆栈。
        FileCopier.copyAsync(AppContext.getContext(), paramFile1, paramFile2, null, -1).subscribe(path -> {
            // The path pattern is matched with find(), so a match anywhere in the copied path is
            // enough.
            if (MediaPatterns.getImagePattern().matcher(path).find()) {
                MediaPathResolver.toMediaUri(AppContext.getContext(), path);
            } else {
                MediaUtils.processPath(path);
            }
        }, Throwable::printStackTrace);
    }

    @Override
    public User toUser(Me paramMe) {
        return FeedUserUtils.convertFromMe(paramMe);
    }

    @Override
    public void showNotification(NotificationManager paramNotificationManager, int paramInt, NotificationCompat.Builder builder) {
        // Every notification from here is posted on the "post" channel, whatever id is passed.
        NotificationChannels.notifyWithChannel(paramNotificationManager, paramInt, builder, "post");
    }

    @Override
    public String getString(int paramInt, Object... paramVarArgs) {
        // Formats the string resource with the given arguments.
        return ResourceUtils.getFormattedString(paramInt, paramVarArgs);
    }

    @Override
    public int getIntValue(String paramString) {
        // The int value for a path is the media's frame duration.
        return MediaUtils.getFrameDuration(paramString);
    }
}
