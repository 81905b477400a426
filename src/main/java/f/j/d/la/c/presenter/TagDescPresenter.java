/*
 * Shows the tag description in a collapsible text view. onBind gives the container a rounded
 * background and sets one space as text. Each TagEvent then either shows the description with
 * custom ellipsis and collapse spans, or hides the container when the detail, its inner info or
 * the description is missing.
 */
package f.j.d.la.c.presenter;

import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;
import com.lsjwzh.widget.text.ReadMoreTextView;

import app.ui.drawable.DrawableFactory;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import f.j.d.la.c.event.TagEvent;
import app.photo.span.IconSpan;
import app.photo.span.TextIconSpan;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class TagDescPresenter extends BaseTagPresenter<HashTagIntentParams> {
    public View descContainer;
    public ReadMoreTextView descView;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        this.descContainer = findViewById(R.id.tag_desc_ll);
        this.descView = findViewById(R.id.tag_desc);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(HashTagIntentParams info, TagPageHolder holder) {
        super.onBind(info, holder);
        this.descContainer
                .setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_fafafa, DensityUtils.dpToPx((float) 4)));
        this.descView.setText(" ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent event) {
        if (event != null
                && event.tagInfo != null
                && event.tagInfo.mTagInfo != null
                && !TextUtils.isEmpty(event.tagInfo.mTagInfo.mDescription)) {
            this.descContainer.setVisibility(View.VISIBLE);
            this.descView.setText(event.tagInfo.mTagInfo.mDescription);
            // The ellipsis span pairs "..." with an icon, while the collapse span is an icon only.
            this.descView.setCustomEllipsisSpan(new TextIconSpan("...", R.drawable.universal_ic_arrow_down_normal));
            this.descView.setCustomCollapseSpan(new IconSpan(R.drawable.universal_ic_arrow_up_normal));
        } else {
            // GONE rather than INVISIBLE, so the row takes no space when an event has no
            // description.
            this.descContainer.setVisibility(View.GONE);
        }
    }

}
