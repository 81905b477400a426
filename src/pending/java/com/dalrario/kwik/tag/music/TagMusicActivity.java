package com.dalrario.kwik.tag.music;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;

import app.music.player.MusicPlayer;
import app.feed.report.EventParams2;
import app.tag.ui.TagBaseActivity;
import app.tag.ui2.MusicTagPagerFragment;

/**
 * 音乐话题页面Activity入口
 */
public class TagMusicActivity extends TagBaseActivity {

  public MusicTagIntentParams intentParams;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate so the field is set before base-class setup runs;
    // createFragment, getUrl and buildEventParams all use intentParams without a null check.
    intentParams = getIntent().getParcelableExtra("tag_intent_params");
    super.onCreate(savedInstanceState);
  }

  @Override
  public Fragment createFragment() {
    MusicTagPagerFragment musicTagPagerFragment = new MusicTagPagerFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable("tag_intent_params", intentParams);
    musicTagPagerFragment.setArguments(arguments);
    // Without music the page closes, but a fragment is still returned so the caller never gets
    // null.
    if (intentParams.mMusic == null) {
      finish();
    }
    return musicTagPagerFragment;
  }

  @Override
  public String getUrl() {
    return (intentParams.mMusic != null) ? "ks://music_tag/" + intentParams.mMusic.mId : "ks://music_tag";
  }

  @Override
  public String getSubPageId() {
    return "MUSIC_TAG";
  }

  @Override
  public int getPageId() {
    return 27;
  }

  @Override
  public int getCategoryId() {
    return 1;
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    super.startActivityForResult(intent, requestCode, options);
    // Playback stops whenever another activity is launched for a result from this page.
    MusicPlayer.getInstance().stop();
  }

  @Override
  public EventParams2 buildEventParams() {
    EventParams2.ParamsBuilder builder = EventParams2.builder();
    // The tag fields are read from intentParams.mMusic, the same object passed to applyIfSet.
    builder.applyIfSet(intentParams.mMusic, (bundle, music) -> {
      bundle.put("tag_type", "music");
      bundle.put("tag_id", intentParams.mMusic.mId);
      bundle.put("tag_name", intentParams.mMusic.mName);
    });
    return builder.getParams();
  }
}
