/*
 * Application entry point: on attach it installs MultiDex, records the application, fills the
 * module registry from the bridge map and runs InitManager's attach-time dispatch, then puts this
 * app's host and adapter objects into cross-module holders; onCreate only forwards to InitManager.
 */
package com.dalrario.kwik;

import android.content.Context;

import com.dalrario.kwik.multidex.MultiDex;

import app.bridge.ErrorTrackerHolder;
import app.bridge.FeedDisplayAdapter;
import app.bridge.KwikErrorTracker;
import app.bridge.ModuleBridgeRegistry;
import app.bridge.ShareHostAdapter;
import app.bridge.TransferHost;
import app.core.bridge.context.AppContext;
import app.core.bridge.context.TransferHostHolder;
import app.image.CdnUrlProviderHolder;
import app.init.InitManager;
import app.publish.pipeline.PublishHostProvider;
import app.core.bridge.registry.module.AppRegistry;
import app.core.util.ApplicationHolder;

public final class App extends AppContext {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

        ApplicationHolder.init(this);
        // The registry is filled before the attach dispatch, while the holders below are set only
        // after it, so tasks run at attach see them unset and onCreate tasks see them set.
        AppRegistry.init(ModuleBridgeRegistry.createBridgeMap());

        InitManager.getInstance().dispatchOnApplicationAttachBaseContext(this);

        // 注入跨模块持有者
        TransferHostHolder.setHost(new TransferHost(this));
        ErrorTrackerHolder.setTracker(new KwikErrorTracker(this));
        CdnUrlProviderHolder.setProvider(new FeedDisplayAdapter(App.this));
        PublishHostProvider.setHost(new ShareHostAdapter(App.this));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        InitManager.getInstance().dispatchOnApplicationCreate(this);
    }
}
