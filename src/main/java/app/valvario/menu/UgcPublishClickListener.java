package app.valvario.menu;

import android.view.View;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

import app.activity.BaseActivity;

/**
 * Passes the captured arguments unchanged to host.launchTalroLia on every click, with the clicked
 * view last. It holds the host and the activity for as long as it lives.
 */
public final class UgcPublishClickListener implements View.OnClickListener {
  private final HomeBottomMenuDialog host;
  private final String tag;
  private final String source;
  private final UgcParams ugcParams;
  private final MusicInfo music;
  private final BaseActivity shareInfo;

  public UgcPublishClickListener(HomeBottomMenuDialog host, String tag, String source, UgcParams ugcParams, MusicInfo music, BaseActivity shareInfo) {
    this.host = host;
    this.tag = tag;
    this.source = source;
    this.ugcParams = ugcParams;
    this.music = music;
    this.shareInfo = shareInfo;
  }

  @Override
  public final void onClick(View view) {
    this.host.openTalroLia(this.tag, this.source, this.ugcParams, this.music, this.shareInfo, view);
  }
}
