package com.dalrario.kwik.selnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalrario.kwik.briledex.BrileDexActivity;
import com.dalrario.kwik.briledex.BrileDexModuleBridgeImpl;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexIntentParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.proxy.Availability;
import app.proxy.ProxyRegistry;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SelnoTecModuleBridgeImplTest {

  public static class PreviewActivity extends BaseActivity {
  }

  @Test
  public void usingATemplateOpensTheMvEditorWithItAndClosesThePreview() {
    Map<Class<? extends Availability>, Availability> bridges = new HashMap<>();
    bridges.put(BrileDexModuleBridge.class, new BrileDexModuleBridgeImpl());
    ProxyRegistry.init(bridges);
    PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
    MVTemplate template = new Gson().fromJson("{\"templateId\":\"tpl-7\"}", MVTemplate.class);
    PassThroughParams passThrough = new PassThroughParams();
    passThrough.mPublishSource = "mv_library";

    new SelnoTecModuleBridgeImpl().startBrileDexActivity(preview, template, passThrough, true);

    Intent started = shadowOf(preview).getNextStartedActivity();
    assertEquals(BrileDexActivity.class.getName(), started.getComponent().getClassName());
    BrileDexIntentParams params = started.getParcelableExtra("key_intent_params");
    assertEquals("tpl-7", params.templateId);
    assertEquals("tpl-7", params.template.mId);
    assertEquals("mv_library", params.passThroughParams.mPublishSource);
    assertTrue(preview.isFinishing());
  }
}
