package com.dalrario.kwik.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.pool.SoLoader;
import app.record.RecordFragment;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

  @Test
  public void theRecordPageUrlOpensTheCameraWithTheDefaultParams() {
    Application app = RuntimeEnvironment.getApplication();
    SystemWebpDecoder.startImagePipeline(app);
    // the camera engine's native libraries are not here; a device with a camera
    SoLoader.setLoader(name -> { });
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);

    UriRouterActivity router = Robolectric.buildActivity(UriRouterActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("ks://record"))).setup().get();
    Intent record = shadowOf(app).getNextStartedActivity();
    if (record == null) {
      record = shadowOf(router).getNextStartedActivity();
    }
    assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
    ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class, record).setup();
    RecordFragment fragment = (RecordFragment) controller.get().getFragment();
    assertEquals("uri", fragment.recordParams.passThroughParams.mRecordSource);
    controller.pause().stop().destroy();
  }
}
