/*
 * Hosts a VideoClipFragment as its only fragment and gives the base activity a fixed page name,
 * URL, page category and page id.
 */
package com.dalrario.kwik.edit.clip;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import clip.trim.VideoClipFragment;
import app.common.EditorSdkInit;

public class VideoClipActivity extends SingleFragmentActivity {
  @Override
  public String getPageName() {
    return "VIDEO_CLIP";
  }

  @Override
  public Fragment createFragment() {
    return new VideoClipFragment();
  }

  /**
   * Keeps the screen on while clipping. It initializes the editor SDK before super.onCreate, so
   * the SDK is ready for any fragment that gets restored during base creation.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    EditorSdkInit.initialize();
    super.onCreate(savedInstanceState);
  }

  @Override
  public String getUrl() {
    return "ks://videoclip";
  }

  @Override
  public int getPageCategory() {
    return 1;
  }

  @Override
  public int getPageId() {
    return 114;
  }
}
