/*
 * Shows the tag name. onBind writes the name from the intent params, and a TagEvent overwrites it
 * with the name from the tag detail when that name is non-empty. The icon view is made visible
 * once, in onCreate.
 */
package f.j.d.la.c.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import f.j.d.la.c.event.TagEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class TagTitlePresenter extends BaseTagPresenter<HashTagIntentParams> {

    public TextView tagIcon;
    public TextView tagNameView;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);

        this.tagIcon = this.findViewById(R.id.tag_icon);
        this.tagNameView = this.findViewById(R.id.tag_name);
        this.tagIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(HashTagIntentParams params, TagPageHolder holder) {
        super.onBind(params, holder);
        // Null params leave the previous text in place.
        if (params != null) {
            this.setTagName(params.mTagName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent event) {
        // A missing inner info or an empty name from the detail is ignored, so the name from
        // params stays on screen.
        if (event != null
                && event.tagInfo != null
                && event.tagInfo.mTagInfo != null
                && !TextUtils.isEmpty(event.tagInfo.mTagInfo.mTagName)) {
            this.setTagName(event.tagInfo.mTagInfo.mTagName);
        }
    }

    public final void setTagName(final String title) {
        this.tagNameView.setText(title);
    }
}
