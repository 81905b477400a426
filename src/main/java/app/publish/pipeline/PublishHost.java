/*
 * Declares the services the publish pipeline needs from the app: strings, notifications, event
 * reports, file copying, config values and user conversion. PublishHostProvider holds the instance
 * in use.
 */
package app.publish.pipeline;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;

import java.io.File;

public interface PublishHost {
    User toUser(Me me);

    String getString(int id, Object... args);

    void showNotification(NotificationManager manager, int id, NotificationCompat.Builder view);

    void init();

    void reportEvent(String params);

    void copyFile(File extras, File cameraXXX);

    int getIntValue(String config);

    long getLongValue(String config);

}
