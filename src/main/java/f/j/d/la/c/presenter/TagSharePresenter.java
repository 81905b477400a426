/*
 * Shows the share button on bind. On click it logs a share and opens a group share for the tag
 * using the name, id and avatar currently in params. The avatar is read at click time, so it
 * includes any value TagDetailPresenter copied in from a TagEvent.
 */
package f.j.d.la.c.presenter;

import android.view.View;
import android.widget.ImageButton;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.ui.drawable.DrawableFactory;
import app.share2.ShareFactory;
import app.music.model.StringTriple;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import f.j.d.tag.feed.HashTagLogger;

public class TagSharePresenter extends BaseTagPresenter<HashTagIntentParams> {
    public ImageButton shareButton;

    @Override
    public void onCreate() {
        super.onCreate();
        shareButton = findViewById(R.id.share_view);
    }

    @Override
    public void onBind(HashTagIntentParams params, TagPageHolder holder) {
        super.onBind(params, holder);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageDrawable(
                DrawableFactory.createProgressRingDrawable(R.drawable.ic_titlebar_share,
                        R.color.color_000000_alpha_54,
                        0,
                        false));
        shareButton.setOnClickListener(view -> shareTag());
    }

    public final void shareTag() {
        HashTagLogger.logShare();
        // Uses the presenter's activity field; the triple is built in the order name, id, avatar.
        ShareFactory.createGroupShare(
                activity, new StringTriple(
                        getParams().mTagName,
                        getParams().mTagId,
                        getParams().mTagAvatar));
    }

}
