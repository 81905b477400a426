/*
 * At application creation, this prepares the storage directories in the background and, through
 * the delayed background runner, registers a receiver for external media broadcasts. Each such
 * broadcast with a non-empty action runs StorageDirs.init again on the IO pool. The directory
 * setup is therefore redone when media is mounted, unmounted, removed, shared or pulled out. Every
 * non-null broadcast also posts a "sdcardstatechange" key-value log carrying the action.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.feed.report.LogManager;
import app.init.InitModule;
import app.util.ThreadPools;

public class KwaiDirInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        runInBackground(StorageDirs::init);
        runInBackgroundAfter5s(() -> {
            try {
                SDCardStateReceiver sdCardStateReceiver = new SDCardStateReceiver();
                // A registration failure is logged instead of escaping the delayed task; no
                // reference to the receiver is kept, so it stays registered on the application
                // context.
                AppContext.getApplication().registerReceiver(sdCardStateReceiver, SDCardStateReceiver.createMediaFilter());
            } catch (Throwable e) {
                Log.e("@", "fail to register SDCardStateReceiver", e);
            }
        });
    }

    private static class SDCardStateReceiver extends BroadcastReceiver {

        public static IntentFilter createMediaFilter() {
            IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            // Priority only affects the order in which receivers of an ordered broadcast are
            // called.
            filter.setPriority(1000);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addAction(Intent.ACTION_MEDIA_SHARED);
            filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            filter.addDataScheme("file");
            return filter;
        }

        public SDCardStateReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Log.e("SDCardBroadcastReceiver", "SDCardBroadcastReceiver intent is empty");
                return;
            }
            String action = intent.getAction();
            // An empty action is logged and skips the directory refresh, but still falls through
            // to the key-value log, which then records an empty string or "null".
            if (TextUtils.isEmpty(action)) {
                Log.e("SDCardBroadcastReceiver", "SDCardBroadcastReceiver action is empty");
            } else {
                Log.i("SDCardBroadcastReceiver", action);
                try {
                    // A rejected submission is caught here, so the broadcast still reaches the
                    // key-value log below.
                    ThreadPools.IO_EXECUTOR.submit(StorageDirs::init);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogManager.getInstance().postKeyValue("sdcardstatechange", "" + action);
        }
    }
}
