/*
 * Shows the tag cover image. In onCreate it registers on EventBus, finds the cover view, sets a
 * placeholder and attaches a click listener that logs. Each TagEvent then loads the author avatar
 * URL, or resets the placeholder when the avatar is empty. The registration in onCreate is paired
 * with the unregistration in onDestroy.
 */
package f.j.d.la.c.presenter;

import android.text.TextUtils;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.tag.ui.BaseTagPresenter;
import f.j.d.la.c.event.TagEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class TagCoverPresenter extends BaseTagPresenter<HashTagIntentParams> {
    public KwaiImageView tagCover;

    // Let the click listener reach the protected params.
    public static Object tagIdParams(TagCoverPresenter presenter) {
        return presenter.getParams();
    }

    /**
     * Returns the same params object as tagIdParams; callers cast it to HashTagIntentParams.
     */
    public static Object tagNameParams(TagCoverPresenter presenter) {
        return presenter.getParams();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The matching g call in onDestroy must use the same EventBus.getDefault() instance.
        EventBus.getDefault().register(this);
        bindCover();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void bindCover() {
        this.tagCover = this.findViewById(R.id.tag_cover);
        this.tagCover.setPlaceHolderImage(R.drawable.img_placeholder_tag);
        this.tagCover.setOnClickListener(new TagCoverClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent event) {
        if (event != null && event.tagInfo != null) {
            // A null or empty avatar resets the cover to the placeholder, so a stale image from an
            // earlier event does not stay.
            if (!TextUtils.isEmpty(event.tagInfo.mTagAuthorAvatar)) {
                tagCover.setImageUrl(event.tagInfo.mTagAuthorAvatar);
            } else {
                tagCover.setImageResource(R.drawable.img_placeholder_tag);
            }
        }
    }
}
