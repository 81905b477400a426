/*
 * Binds one media grid cell by loading the local file at the media's path into the cover view as a
 * square thumbnail, at medium priority.
 */
package app.talrolia.edit;

import android.net.Uri;

import com.facebook.imagepipeline.common.Priority;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.util.ScreenUtils;

import java.io.File;

public class MediaThumbPresenter extends BaseViewHolder<Media> {
    /**
     * Fixed at class load to a third of the real screen width, so a 1080 px screen gives 360 px
     * per side.
     */
    public static final int thumbSize = ScreenUtils.getRealScreenWidth() / 3;
    public KwaiImageView coverView;

    @Override
    public void bindViews() {
        super.bindViews();
        coverView = (KwaiImageView) findView(R.id.cover);
    }

    @Override
    public void bind(Media media, PresenterViewHolder.HolderState state) {
        super.bind(media, state);

        coverView.loadUriWithPriority(Uri.fromFile(new File(media.mPath)), thumbSize, thumbSize, Priority.MEDIUM, null);
    }
}
