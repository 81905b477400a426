/*
 * Root presenter of the music tag page: it attaches each child presenter to its view id. When the
 * intent's music lacks a cover or name, it fetches the full music info. The fetched music replaces
 * params.mMusic and is broadcast as a MusicEvent, which MusicTagCoverPresenter uses to update the
 * cover.
 */
package app.music.tag.ui;

import android.text.TextUtils;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.tag.event.MusicEvent;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import f.j.d.tag.api.TagApiProvider;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;

import org.greenrobot.eventbus.EventBus;

/**
 * Presents all the components show on the screen.
 */
public final class MusicTagRootPresenter extends BaseTagPresenter<MusicTagIntentParams> {

  public MusicTagRootPresenter() {
    addChild(R.id.back_view, new BackButtonPresenter());
    addChild(R.id.tag_name, new TagMusicNamePresenter());
    addChild(R.id.tag_producer, new TagHiddenPresenter());
    addChild(R.id.tag_desc, new MusicTagArtistPresenter());
    addChild(R.id.tag_cover_layout, new MusicTagCoverPresenter());
    addChild(R.id.share_view, new TagSharePresenter());
    addChild(R.id.shoot_container, new TagShootPresenter());
    addChild(R.id.tag_participate_count, new TagUsedCountPresenter());
  }

  @Override
  public void bindParams(MusicTagIntentParams params, TagPageHolder holder) {
    super.bindParams(params, holder);

    final Music music = params.mMusic;
    // A missing music, avatar URL or name triggers the fetch, but only if a non-empty id exists.
    if (music == null
        || TextUtils.isEmpty(music.mAvatarUrl)
        || TextUtils.isEmpty(params.mMusic.mName)) {
      String id = music == null ? null : music.mId;
      if (!TextUtils.isEmpty(id)) {
        TagApiProvider.getApi()
                      .getMusicInfo(id)
                      .map(new ResponseMapper<>())
                      .observeOn(SchedulerPools.MAIN_SCHEDULER)
                      .subscribe(response -> {
                        // Runs on the main scheduler, so the MusicEvent is posted from the main
                        // thread.
                        params.mMusic = response.mMusic;
                        EventBus.getDefault().post(new MusicEvent(response.mMusic));
                      });
      }
    }
  }
}
