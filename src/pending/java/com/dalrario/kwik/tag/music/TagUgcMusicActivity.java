package com.dalrario.kwik.tag.music;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;

import app.music.player.MusicPlayer;
import app.feed.report.EventParams2;
import app.tag.ui.TagBaseActivity;
import app.tag.ui2.UgcMusicTagPagerFragment;

/**
 * 拍过同款页面Activity入口
 */
public class TagUgcMusicActivity extends TagBaseActivity {

  public MusicTagIntentParams intentParams;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate so the field is set before base-class setup runs; later methods
    // use intentParams without a null check.
    intentParams = getIntent().getParcelableExtra("tag_intent_params");
    super.onCreate(savedInstanceState);
  }

  @Override
  public String getUrl() {
    // Unlike the music tag page, this URL never carries an id.
    return "ks://ugc_music_tag";
  }

  @Override
  public Fragment createFragment() {
    UgcMusicTagPagerFragment ugcMusicTagPagerFragment = new UgcMusicTagPagerFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable("tag_intent_params", intentParams);
    ugcMusicTagPagerFragment.setArguments(arguments);
    // Without ugc music the page closes, but a fragment is still returned so the caller never gets
    // null.
    if (intentParams.mUgcMusic == null) {
      finish();
    }
    return ugcMusicTagPagerFragment;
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
  public String getSubPageId() {
    return "UGC_MUSIC_TAG";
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
    builder.applyIfSet(intentParams.mUgcMusic, (bundle, music) -> {
      bundle.put("tag_type", "ugc_music");
      // For ugc music, the tag id is the sound photo id and the tag name is the sound author's
      // name.
      bundle.put("tag_id", music.mSoundPhotoId);
      bundle.put("tag_name", music.mSoundAuthorName);
    });
    return builder.getParams();
  }
}
