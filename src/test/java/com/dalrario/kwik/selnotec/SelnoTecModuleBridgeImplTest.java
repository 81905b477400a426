/*
 * Checks the MV template path: the bridge first opens the media picker in a mode limited to the
 * template's picture count. Only a successful pick leads on to the MV editor, which gets the
 * template, the pass-through params and the picked files, and then the calling page finishes. A
 * cancelled pick leaves the caller open with nothing further started. The second test checks that
 * the init module posts one Rank event on the default EventBus once home has loaded.
 */
package com.dalrario.kwik.selnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.briledex.BrileDexActivity;
import com.dalrario.kwik.briledex.BrileDexModuleBridgeImpl;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexIntentParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;
import com.dalrario.kwik.talrolia.TalroLiaActivity;
import com.dalrario.kwik.talrolia.TalroLiaModuleBridgeImpl;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.data.model.Rank;
import app.proxy.Availability;
import app.proxy.ProxyRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SelnoTecModuleBridgeImplTest {

  /**
   * An empty activity that stands in as the caller, so the test can read what it starts and
   * whether it finishes.
   */
  public static class PreviewActivity extends BaseActivity {
  }

  public static class RankListener {
    final List<Integer> ranks = new ArrayList<>();

    @Subscribe
    public void onEvent(Rank rank) {
      ranks.add(rank.rank);
    }
  }

  @Test
  public void usingATemplatePicksItsPicturesThenOpensTheMvEditorWithThemAndClosesThePreview() {
    Map<Class<? extends Availability>, Availability> bridges = new HashMap<>();
    bridges.put(BrileDexModuleBridge.class, new BrileDexModuleBridgeImpl());
    bridges.put(TalroLiaModuleBridge.class, new TalroLiaModuleBridgeImpl());
    // Both the editor bridge and the picker bridge are registered, because the flow goes through
    // the picker before it reaches the editor.
    ProxyRegistry.init(bridges);
    PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
    // The template is parsed from JSON with an id and a picture count of 3. The 3 comes back below
    // as the picker's maxCount.
    MVTemplate template = new Gson().fromJson("{\"templateId\":\"tpl-7\",\"numberOfPics\":3}", MVTemplate.class);
    PassThroughParams passThrough = new PassThroughParams();
    passThrough.mPublishSource = "mv_library";

    new SelnoTecModuleBridgeImpl().startBrileDexActivity(preview, template, passThrough, true);

    // the picker's MV mode, up to the template's picture count
    Intent pick = shadowOf(preview).getNextStartedActivity();
    // getNextStartedActivity removes the intent it returns, so each later call sees only
    // activities started after it.
    assertEquals(TalroLiaActivity.class.getName(), pick.getComponent().getClassName());
    TalroLiaIntentParams pickParams = pick.getParcelableExtra("key_intent_params");
    assertEquals(1, pickParams.cropType);
    assertEquals(3, pickParams.maxCount);
    // a cancelled pick stays on the preview
    shadowOf(preview).receiveResult(pick, Activity.RESULT_CANCELED, null);
    // Null here means the cancelled result started nothing new.
    assertNull(shadowOf(preview).getNextStartedActivity());
    assertFalse(preview.isFinishing());

    // The flow starts again from the top, because the first picker intent was used up by the
    // cancel.
    new SelnoTecModuleBridgeImpl().startBrileDexActivity(preview, template, passThrough, true);
    pick = shadowOf(preview).getNextStartedActivity();
    ArrayList<PickedMedia> picked = new ArrayList<>();
    picked.add(new PickedMedia("/sdcard/DCIM/a.jpg", false, 0, 0f));
    // One picked file is returned as a parcelable list under EXTRA_RETURN_RESULT. Its path is
    // expected to reach the editor's params unchanged.
    shadowOf(preview).receiveResult(pick, Activity.RESULT_OK,
        new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, picked));

    Intent started = shadowOf(preview).getNextStartedActivity();
    assertEquals(BrileDexActivity.class.getName(), started.getComponent().getClassName());
    BrileDexIntentParams params = started.getParcelableExtra("key_intent_params");
    assertEquals("tpl-7", params.templateId);
    // Both the params' templateId and the embedded template's mId carry the JSON's "tpl-7".
    assertEquals("tpl-7", params.template.mId);
    assertEquals("mv_library", params.passThroughParams.mPublishSource);
    assertEquals("/sdcard/DCIM/a.jpg", params.pickedMedia.get(0).mPath);
    assertTrue(preview.isFinishing());
  }

  @Test
  public void theMvInitModuleTellsHomeOnceHomeHasLoaded() {
    RankListener listener = new RankListener();
    EventBus.getDefault().register(listener);
    new SelnoTecModuleBridgeImpl().createInitModule().onHomeActivityLoadFinishedOrAfterCreate10s();
    // Unregistering before the assertion means only events posted during the call are counted.
    EventBus.getDefault().unregister(listener);
    // Exactly one event is expected, and its rank is 2.
    assertEquals(List.of(2), listener.ranks);
  }
}
