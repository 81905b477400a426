/*
 * Hosts the video edit fragment in a single-fragment activity, keeps the screen on and sets up the
 * editor SDK when created. Export scheduling is paused in onCreate and resumed only in onDestroy,
 * so those two calls must stay paired.
 */
package com.dalrario.kwik.edit.video;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import app.common.EditorSdkInit;
import app.edit.preview.VideoEditFragment;
import f.j.d.export.PriorityExportScheduler;
import app.main.util.window.WindowUtils;

public final class VideoEditActivity extends SingleFragmentActivity {

  @Override
  public Fragment createFragment() {
    return new VideoEditFragment();
  }

  @Override
  public String getPageName() {
    return "VIDEO_EDIT";
  }

  @Override
  public String getPageUrl() {
    return "ks://preview";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The flag is added before super.onCreate, so the window already has it when the base activity
    // sets up its content.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onCreate(savedInstanceState);

    EditorSdkInit.initialize();

    PriorityExportScheduler.pauseScheduling();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    PriorityExportScheduler.resumeScheduling();
  }

  @Override
  public void onStart() {
    WindowUtils.applyFullscreen(this);

    super.onStart();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    if (hasFocus) {
      // Fullscreen is reapplied each time focus returns, not only in onStart.
      WindowUtils.applyFullscreen(this);
    }
    super.onWindowFocusChanged(hasFocus);
  }
}
