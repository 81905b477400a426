/*
 * Drives the template library page end to end under Robolectric. It first prepares the app's
 * logging, design module and Fresco image pipeline, installs a transfer host whose empty-state
 * view is a PlaceholderManager, and points the api_server preference at a StubServer it starts. It
 * then builds the library intent through BeldeMexModuleBridgeImpl, brings BeldeMexActivity up,
 * waits for the first fragment's adapter to fill, and checks the order of row kinds and two row
 * texts. Every setup call comes before buildActivity, so the page starts with the host, image
 * pipeline and server address already in place.
 */
package com.dalrario.kwik.beldemex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.beldemex.BeldeMexFragment;
import app.config.test.TestConfig;
import app.core.TransferHostApi;
import app.core.bridge.context.TransferHostHolder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.mv.library.LibraryItem;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.module.impl.mv.library.BeldeMexIntentParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class BeldeMexModuleBridgeImplTest {

  /**
   * Passes only if the page, fed by the server's answer, lists exactly seven rows in the asserted
   * order.
   */
  @Test
  public void theLibraryListsRecommendedThenAllTemplates() throws Exception {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    // BUFFER_MEMORY keeps Fresco's pooled image memory in Java buffers instead of native memory
    // chunks, so the pipeline can run on the test JVM.
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
    // the App sets the real host; its empty/error state view is the placeholder manager
    TransferHostHolder.setHost(new TransferHostApi() {
      @Override
      public EmptyStatePresenter createSession(BaseRecyclerFragment fragment) {
        return new PlaceholderManager(fragment);
      }

      @Override
      public Intent createTransferIntent() {
        return null;
      }
    });
    // StubServer.start() returns a base URL that begins with the http scheme; the preference keeps
    // only what follows the scheme, so the prefix's length is cut off before storing.
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();

    BeldeMexIntentParams params = new BeldeMexIntentParams();
    params.passThroughParams = new PassThroughParams();
    Intent intent = new BeldeMexModuleBridgeImpl().buildBeldeMexIntent(params);
    // setup() takes the activity through create, start and resume, so the library fragment is
    // attached when it returns.
    BeldeMexActivity activity = Robolectric.buildActivity(BeldeMexActivity.class, intent).setup().get();
    Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
    BeldeMexFragment library = (BeldeMexFragment) fragment;
    // Polls at most 500 rounds of 20 ms, about ten seconds, and stops as soon as the adapter holds
    // any row; each round idles the paused main looper so results posted to it get delivered. If
    // nothing arrives, the loop just ends and the assertion below fails with the list it saw.
    for (int i = 0; i < 500 && library.getAdapter().getItemCount() == 0; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }

    List<Integer> kinds = new ArrayList<>();
    // Records each row's config id in adapter order, so the assertion compares both kinds and
    // their sequence.
    for (int i = 0; i < library.getAdapter().getItemCount(); i++) {
      LibraryItem item = library.getAdapter().getItem(i);
      kinds.add(item.getConfigId());
    }
    // recommended title and block, the "all" title, three templates, the end
    assertEquals(List.of(1, 3, 1, 2, 2, 2, 4), kinds);
    assertEquals("Recommended", library.getAdapter().getItem(0).getText());
    // Row 3 is the first of the three template rows, right after the recommended title, its block
    // and the "all" title.
    assertEquals("Summer trip", library.getAdapter().getItem(3).getTemplate().mTemplateDisplayName);
  }
}
