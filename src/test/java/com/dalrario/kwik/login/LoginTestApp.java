package com.dalrario.kwik.login;

import android.app.Application;

import app.bridge.AppConfigStore;
import app.config.test.TestConfig;
import app.core.bridge.registry.module.AppRegistry;
import app.core.bridge.context.AppContext;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.ImageManagerInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import java.util.HashMap;
import java.util.Map;

import server.StubServer;

/** What the app sets up at start that a login screen needs: bridges, theme, event log, images, servers. */
public final class LoginTestApp {

  public static void start() {
    Application app = AppContext.get();
    Map<Class<?>, Object> bridges = new HashMap<>();
    bridges.put(LoginModuleBridge.class, new LoginModuleBridgeImpl());
    AppRegistry.init(bridges);
    new DesignInitModule().onApplicationAttachBaseContext(app);
    new LogInitModule().onApplicationAttachBaseContext(app);
    // no native WebP decoder here: the config picks the system one
    AppConfigStore.prefs.edit().putBoolean("useSystemWebpDecoder", true).commit();
    new ImageManagerInitModule().onApplicationCreate(app);
    // every server the login screens call is the stand-in server (web pages on localhost, as the web bridge allows)
    String server = StubServer.start().substring("http://".length());
    TestConfig.prefs.edit().putString("api_server", server).putString("upload_server", server)
        .putString("web_server", "localhost:" + server.substring(server.lastIndexOf(':') + 1)).commit();
  }

  public static void stop() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").remove("upload_server").remove("web_server").commit();
    Me.getInstance().logout();
    Me.getInstance().commitEdits();
  }
}
