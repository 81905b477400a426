/*
 * Carries the event bus, hosting activity and download fragment that each download presenter
 * reaches through getCallerContext().
 */
package app.download.ui;

import com.dalrario.kwik.profile.download.MyDownLoadActivity;

import app.download2.MyDownloadFragment;

import org.greenrobot.eventbus.EventBus;

public class DownloadContext {
    public EventBus eventBus;
    public MyDownLoadActivity activity;
    public MyDownloadFragment model;
}
