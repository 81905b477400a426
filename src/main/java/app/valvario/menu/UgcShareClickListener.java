/*
 * Click listener that passes its captured arguments unchanged to host.openRecord on every click,
 * with the clicked view last; unlike the other two listeners it also carries extra, placed right
 * after source.
 */
package app.valvario.menu;

import android.view.View;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

import app.activity.BaseActivity;

public final class UgcShareClickListener implements View.OnClickListener {
  private final HomeBottomMenuDialog host;
  private final String tag;
  private final String source;
  private final String extra;
  private final UgcParams ugcParams;
  private final MusicInfo music;
  /**
   * Typed BaseActivity and passed on as is; holding it keeps the activity reachable while this
   * listener lives.
   */
  private final BaseActivity shareInfo;

  public UgcShareClickListener(HomeBottomMenuDialog host, String tag, String source, String extra, UgcParams ugcParams, MusicInfo music, BaseActivity shareInfo) {
    this.host = host;
    this.tag = tag;
    this.source = source;
    this.extra = extra;
    this.ugcParams = ugcParams;
    this.music = music;
    this.shareInfo = shareInfo;
  }

  @Override
  public final void onClick(View view) {
    this.host.openRecord(this.tag, this.source, this.extra, this.ugcParams, this.music, this.shareInfo, view);
  }
}
