/*
 * Checks manifest entries the app relies on: the file provider authorities used for camera output
 * and for shared files, and that the edit, clip and at-user intents built by the module bridges
 * resolve to a declared activity. PageActivity is a minimal BaseActivity with an AppCompat theme,
 * so Robolectric can build it as a host screen.
 */
package com.dalrario.kwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dalrario.kwik.module.impl.atuser.AtUserModuleBridge;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;
import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.activity.BaseActivity;
import app.common.AvatarPicker;
import app.proxy.ProxyRegistry;
import app.share.helper.FileUriUtil;

@RunWith(RobolectricTestRunner.class)
public class ManifestComponentsTest {

  /**
   * A bare BaseActivity subclass whose only use is as the host that AvatarPicker needs.
   */
  public static class PageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      // The AppCompat theme goes in before super.onCreate so the base activity's setup already
      // sees it.
      setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
      super.onCreate(savedInstanceState);
    }
  }

  @Test
  public void theCameraAndShareTargetsGetFilesThroughTheFileProvider() {
    PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
    // The empty callback ignores the taken file; only the camera intent that launchCamera starts
    // is checked.
    new AvatarPicker(activity, file -> { }).launchCamera();
    Intent camera = shadowOf(activity).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    // The camera's output is a content URI under the app's provider authority rather than a file
    // path.
    Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    assertEquals("content", output.getScheme());
    assertEquals("com.dalrario.kwik.provider", output.getAuthority());

    File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "share.mp4");
    // Shared files go through a second provider with an authority of its own.
    assertEquals("com.video.music.fileprovider",
        FileUriUtil.getFileUri(RuntimeEnvironment.getApplication(), video.getAbsolutePath()).getAuthority());
  }

  @Test
  public void theEditClipAndAtUserPagesOpen() {
    Application app = RuntimeEnvironment.getApplication();
    EditModuleBridge edit = ProxyRegistry.get(EditModuleBridge.class);
    // resolveActivity returns null when no declared activity matches, so each assertion shows the
    // manifest declares the target; empty params and a null VideoParams are enough to build the
    // intents.
    assertNotNull(edit.buildVideoEditIntent(new VideoEditIntentParams("")).resolveActivity(app.getPackageManager()));
    assertNotNull(edit.buildClipIntent(app, new VideoClipIntentParams((VideoParams) null))
        .resolveActivity(app.getPackageManager()));
    assertNotNull(ProxyRegistry.get(AtUserModuleBridge.class).buildAtUserIntent(app, new AtUserParams(10))
        .resolveActivity(app.getPackageManager()));
  }
}
