/*
 * Root presenter of the tag header. Its constructor attaches nine child presenters, each keyed by
 * the view id it drives. It also listens for TagEvent, but only to copy a non-empty author avatar
 * into the shared params. The share presenter later reads that value as mTagAvatar, and the follow
 * presenter sends it in its TagInfo posts.
 */
package f.j.d.la.c.presenter;

import android.text.TextUtils;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.tag.ui.BaseTagPresenter;
import f.j.d.la.c.event.TagEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class TagDetailPresenter extends BaseTagPresenter<HashTagIntentParams> {
    public TagDetailPresenter() {
        addPresenter(R.id.back_view, new TagBackPresenter());
        addPresenter(R.id.tag_title_layout, new TagTitlePresenter());
        addPresenter(R.id.tag_desc_ll, new TagDescPresenter());
        addPresenter(R.id.tag_cover, new TagCoverPresenter());
        addPresenter(R.id.share_view, new TagSharePresenter());
        addPresenter(R.id.shoot_container, new TagShootPresenter());
        addPresenter(R.id.tag_participate_count, new TagCountPresenter());
        addPresenter(R.id.tag_follow_ll, new TagFollowPresenter());
        addPresenter(R.id.tag_creator_container, new TagCreatorPresenter());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent event) {
        if (event != null && event.tagInfo != null && !TextUtils.isEmpty(event.tagInfo.mTagAuthorAvatar)) {
            // Empty avatars are skipped, so any earlier value in params is kept.
            getParams().mTagAvatar = event.tagInfo.mTagAuthorAvatar;
        }
    }
}
