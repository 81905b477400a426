/*
 * Binds the round preview button on a gallery card; tapping it posts an ActivityItemHolder with
 * the activity and the item on the default EventBus. The icon and its translucent round background
 * are built only on a view's first bind, since neither depends on the item.
 */
package pick.item.presenter;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.talrolia.R;

import app.model.feed.GalleryItem;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.util.DensityUtils;
import app.ui.drawable.DrawableFactory;
import app.ui.holder.ActivityItemHolder;
import org.greenrobot.eventbus.EventBus;

public class PreviewPresenter extends BaseViewHolder<GalleryItem> {

    /**
     * 36 dp converted once to pixels. At density 3 this is 108 px, and a corner radius of half
     * that, 54 px, turns the square into a circle.
     */
    public static final int previewSize = DensityUtils.dpToPx(36f);
    public ImageView previewIcon;
    public View previewBackground;

    @Override
    public void bindViews() {
        super.bindViews();
        previewIcon = (ImageView) findView(R.id.preview_icon);
        previewBackground = findView(R.id.preview_bg);
    }

    @Override
    public void bind(GalleryItem galleryItem, PresenterViewHolder.HolderState state) {
        super.bind(galleryItem, state);

        // Set on every bind, rebinds included, so the posted event always carries the currently
        // bound item.
        previewIcon.setOnClickListener(v -> EventBus.getDefault().post(new ActivityItemHolder(getActivity(), galleryItem)));
        if (!isRebind()) {
            previewIcon.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_universal_upload_preview));
            previewBackground.setBackground(DrawableFactory
                    .createRoundRectFromRes(R.color.color_000000_alpha_38, previewSize, previewSize, previewSize / 2));
        }
    }
}
