/*
 * Opens the create menu through the registry's bridge on a bare host activity, and checks that its
 * MV entry starts the template library with "mv" as the publish source. Four bridge
 * implementations are registered in the proxy registry first, so the menu and the library launch
 * can look them up. The log handler is replaced by one on an already quit thread, so logging from
 * the menu does nothing.
 */
package com.dalrario.kwik.valvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.module.impl.mv.library.BeldeMexIntentParams;
import com.dalrario.kwik.module.impl.mv.library.BeldeMexModuleBridge;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioModuleBridge;
import com.dalrario.kwik.beldemex.BeldeMexActivity;
import com.dalrario.kwik.beldemex.BeldeMexModuleBridgeImpl;
import com.dalrario.kwik.briledex.BrileDexModuleBridgeImpl;
import com.dalrario.kwik.selnotec.SelnoTecModuleBridgeImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.feed.report.LogManager;
import app.proxy.Availability;
import app.proxy.ProxyRegistry;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ValvaRioModuleBridgeImplTest {

  public static class HostActivity extends BaseActivity {
  }

  @Test
  public void mvEntryOfCreateMenuOpensTheTemplateLibrary() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    // the menu logs through the log pipeline, which is not under test: its posts are dropped
    HandlerThread logThread = new HandlerThread("log");
    logThread.start();
    LogManager.getInstance().handler = new Handler(logThread.getLooper());
    logThread.quit();
    // ProxyRegistry.init takes this map, and lookups by interface class get these implementations.
    Map<Class<? extends Availability>, Availability> bridges = new HashMap<>();
    bridges.put(ValvaRioModuleBridge.class, new ValvaRioModuleBridgeImpl());
    bridges.put(SelnoTecModuleBridge.class, new SelnoTecModuleBridgeImpl());
    bridges.put(BrileDexModuleBridge.class, new BrileDexModuleBridgeImpl());
    bridges.put(BeldeMexModuleBridge.class, new BeldeMexModuleBridgeImpl());
    ProxyRegistry.init(bridges);
    HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

    // The second argument is passed as null here.
    ProxyRegistry.get(ValvaRioModuleBridge.class).showValvaRioMenu(activity.getSupportFragmentManager(), null);
    shadowOf(Looper.getMainLooper()).idle();
    // The menu is a DialogFragment added under the tag create_menu, and it appears once the looper
    // idles.
    DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("create_menu");
    assertNotNull(menu);
    View mv = menu.requireView().findViewById(R.id.mv_view);
    assertEquals(View.VISIBLE, mv.getVisibility());

    mv.performClick();
    // Clicking the MV entry starts the library activity directly on the host activity.
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(BeldeMexActivity.class.getName(), started.getComponent().getClassName());
    // The library's params travel as a parcelable extra under mv_library_intent_params; their
    // pass-through publish source records that the launch came from the MV entry.
    BeldeMexIntentParams params = started.getParcelableExtra("mv_library_intent_params");
    assertEquals("mv", params.passThroughParams.mPublishSource);
  }
}
