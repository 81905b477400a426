/*
 * Checks that the PeldaLia bridge reports itself available and builds an intent aimed at
 * PeldaLiaActivity. The given PeldaLiaParams travel as the parcelable extra move_image_params, so
 * the move id m1 comes back unchanged.
 */
package com.dalrario.kwik.peldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;
import com.dalrario.kwik.module.impl.move.PeldaLiaParams;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class PeldaLiaModuleBridgeImplTest {

  @Test
  public void theIntentOpensTheEditorWithTheParams() {
    PeldaLiaModuleBridgeImpl bridge = new PeldaLiaModuleBridgeImpl();
    Intent intent = bridge.buildPeldaLiaIntent(new PeldaLiaParams("m1"));

    assertTrue(bridge.isAvailable());
    assertEquals(PeldaLiaActivity.class.getName(), intent.getComponent().getClassName());
    PeldaLiaParams params = intent.getParcelableExtra("move_image_params");
    assertEquals("m1", params.moveId);
  }
}
