/*
 * Shows the tag's creator row. onBind fills the fixed label, and the name is filled only when a
 * TagEvent arrives, through bindCreator, which makes the container visible in both branches. An
 * author name gives "@name" and a click that opens the author's profile. An empty name gives "@"
 * plus an app-name string and a click that does nothing. The static accessors give the listener
 * classes the params and context.
 */
package f.j.d.la.c.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.common.ResourceUtils;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import f.j.d.la.c.event.TagEvent;
import app.tag.model.TagDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class TagCreatorPresenter extends BaseTagPresenter<HashTagIntentParams> {
    public View creatorContainer;
    public TextView creatorLabel;
    public TextView creatorName;

    // Let the click listeners reach the protected params and context.
    public static Object tagIdParams(TagCreatorPresenter presenter) {
        return presenter.getParams();
    }

    /**
     * Returns the same params object as tagIdParams.
     */
    public static Object tagNameParams(TagCreatorPresenter presenter) {
        return presenter.getParams();
    }

    public static Context contextOf(TagCreatorPresenter presenter) {
        return presenter.getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        creatorContainer = findViewById(R.id.tag_creator_container);
        creatorLabel = findViewById(R.id.creator_tv);
        creatorName = findViewById(R.id.tag_creator);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent event) {
        if (event != null && event.tagInfo != null) {
            bindCreator(event.tagInfo);
        }
    }

    @Override
    public void onBind(HashTagIntentParams params, TagPageHolder holder) {
        super.onBind(params, holder);
        this.creatorLabel.setText(ResourceUtils.getFormattedString(R.string.tag_creator));
    }

    public final void bindCreator(final TagDetail tag) {
        // Example: author name "" shows "@" plus the app-name string with an inert click; "abc"
        // shows "@abc" with a profile click.
        if (TextUtils.isEmpty(tag.mTagAuthorName)) {
            this.creatorContainer.setVisibility(View.VISIBLE);
            this.creatorName.setText("@" + ResourceUtils.getFormattedString(R.string.kwai_go_app_name));
            this.creatorName.setOnClickListener(new EmptyAuthorClickListener(this));
        } else {
            this.creatorContainer.setVisibility(View.VISIBLE);
            this.creatorName.setText("@" + tag.mTagAuthorName);
            // A new listener is built for each event and captures this tag, so the profile opened
            // matches the latest event.
            this.creatorName.setOnClickListener(new AuthorProfileClickListener(this, tag));
        }
    }
}
