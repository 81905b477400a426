/*
 * Shows video background choices as a horizontal strip and tracks which one is selected. Each
 * item's mType picks one of three holders: a plain color swatch, a blurred copy of the frame read
 * from firstFramePath, or a custom image item that opens a picker. When bound, each holder
 * compares its item with selectedColor. Every tap goes through setSelectedColor, which refreshes
 * the old and new rows and then calls the listener. A picked image comes back through
 * TalroLiaCallback, which writes the path into the bound item and selects it.
 */
package app.edit.background.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundColorResource;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.media.util.QEffect;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;

import app.network2.SchedulerPools;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ViewUtils;
import app.ui.decoration.SpacingDecoration;

import com.facebook.common.util.UriUtil;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class BackgroundColorView extends RecyclerView {
    /**
     * ITEM_SPACING and ITEM_PADDING go to the spacing decoration. ITEM_MARGIN insets the
     * placeholder icon of an empty custom item. SMALL_PADDING is passed to the stroke and
     * rounded-background drawables.
     */
    public static final int ITEM_SPACING = DensityUtils.dpToPx(8);
    public static final int ITEM_PADDING = DensityUtils.dpToPx(16);
    public static final int ITEM_MARGIN = DensityUtils.dpToPx(8);
    public static final int SMALL_PADDING = DensityUtils.dpToPx(4);
    /**
     * Matched by equals through Objects.equals and List.indexOf, so an equal item in a newly set
     * list stays highlighted; null highlights nothing.
     */
    public VideoBackgroundColorResource selectedColor;
    /**
     * Read inside the background blur task, so it needs to be set before a blur item binds.
     */
    public String firstFramePath;
    public OnColorChangedListener colorChangedListener;

    public BackgroundColorView(Context context) {
        this(context, null);
    }

    public BackgroundColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        SpacingDecoration decoration = new SpacingDecoration(0, ITEM_SPACING, ITEM_PADDING);
        decoration.putProvider(3, new AlignDragCallback(this));
        addItemDecoration(decoration);
        // Without an item animator, notifyItemChanged rebinds the row in place instead of running
        // a change animation.
        setItemAnimator(null);
        setAdapter(new ColorAdapter());
    }

    /**
     * Replaces the whole list and redraws every row; selectedColor is left unchanged.
     */
    public void setColors(List<VideoBackgroundColorResource> colors) {
        ((ColorAdapter) getAdapter()).setItems(colors);
        getAdapter().notifyDataSetChanged();
    }

    public void setFirstFramePath(String firstFramePath) {
        this.firstFramePath = firstFramePath;
    }

    public void setOnColorChangedListener(OnColorChangedListener colorChangedListener) {
        this.colorChangedListener = colorChangedListener;
    }

    public void setSelectedColor(VideoBackgroundColorResource selectedColor) {
        // 设置新的selectedColor后要对更改了的item进行refresh，否则样式不会变化
        ColorAdapter adapter = (ColorAdapter) getAdapter();

        // notifyItemChanged only schedules a rebind for the next layout pass, so by the time rows
        // rebind, the field below already holds the new value. When the old and new values are the
        // same item, that row is simply notified twice.
        int oldIndex = adapter.items.indexOf(this.selectedColor);
        if (oldIndex >= 0) {
            getAdapter().notifyItemChanged(oldIndex);
        }
        int newIndex = adapter.items.indexOf(selectedColor);
        if (newIndex >= 0) {
            getAdapter().notifyItemChanged(newIndex);
        }

        this.selectedColor = selectedColor;

        // 通知监听器
        if (colorChangedListener != null) {
            // Called on every call of this method, also when the new value equals the old one, as
            // happens after a picked image.
            colorChangedListener.onColorSelected(selectedColor);
        }
    }

    private class ColorAdapter extends ItemAdapter<VideoBackgroundColorResource> {

        @Override
        public View createItemView(ViewGroup container, int viewType) {
            switch (viewType) {
                case 1:
                    return ViewUtils.inflate(container, R.layout.video_edit_background_color_path_item);
                case 2:
                    return ViewUtils.inflate(container, R.layout.video_edit_background_color_blur_item);
                default:
                    return ViewUtils.inflate(container, R.layout.video_edit_background_color_normal_item);
            }
        }

        @Override
        public BaseViewHolder<VideoBackgroundColorResource> createPresenter(int viewType) {
            switch (viewType) {
                case 1:
                    return new PathColorHolder();
                case 2:
                    return new BlurColorHolder();
                default:
                    return new NormalColorHolder();
            }
        }

        /**
         * mType picks the layout and holder: 1 gives the custom image item, 2 the blurred frame,
         * and any other value a plain color swatch.
         */
        @Override
        public int getItemViewType(int position) {
            return getItem(position).mType;
        }
    }

    /**
     * Binds a plain color item; the item view itself is the image view, filled with mColor and
     * outlined when selected.
     */
    private class NormalColorHolder extends BaseViewHolder<VideoBackgroundColorResource> {
        public KwaiImageView coverView;

        @Override
        public void onInit() {
            super.onInit();
            coverView = (KwaiImageView) getItemView();
        }

        @Override
        public void onBind(VideoBackgroundColorResource data, PresenterViewHolder.HolderState holderState) {
            super.onBind(data, holderState);
            Drawable foregroundDrawable = null;
            if (Objects.equals(data, selectedColor)) {
                // 如果选中了，就设置一个边框
                foregroundDrawable = DrawableFactory.createStrokedRectFromRes(R.color.color_ff6000, DensityUtils.dpToPx(1), 0);
            }
            // Set to null when not selected, so a recycled view loses the outline of its previous
            // item.
            coverView.setForegroundDrawable(foregroundDrawable);
            coverView.setBackgroundColor(data.mColor);
            // getData() is read at tap time, so the action uses whatever item the holder holds
            // then. Taps on the current selection are ignored, so the listener is not called
            // again.
            coverView.setOnClickListener(v -> {
                if (Objects.equals(getData(), selectedColor)) {
                    return;
                }
                setSelectedColor(getData());
            });
        }
    }

    /**
     * Binds the blurred-frame item; blurTask holds the decode-and-blur job of the current bind so
     * it can be cancelled.
     */
    private class BlurColorHolder extends BaseViewHolder<VideoBackgroundColorResource> {
        public KwaiImageView coverView;
        public Disposable blurTask;

        @Override
        public void onInit() {
            super.onInit();
            coverView = (KwaiImageView) getItemView();
        }

        @Override
        public void onUnbind() {
            super.onUnbind();
            // Disposing on unbind keeps a late result from landing on a view that now shows
            // another item.
            if (blurTask != null) {
                blurTask.dispose();
            }
        }

        @Override
        public void onBind(VideoBackgroundColorResource data, PresenterViewHolder.HolderState holderState) {
            super.onBind(data, holderState);
            Drawable foregroundDrawable = null;
            if (Objects.equals(data, selectedColor)) {
                // 如果选中了，就设置一个边框
                foregroundDrawable = DrawableFactory.createStrokedRectFromRes(R.color.color_ff6000, DensityUtils.dpToPx(1), SMALL_PADDING);
            }
            coverView.setForegroundDrawable(foregroundDrawable);
            coverView.setPadding(0, 0, 0, 0);
            coverView.setOnClickListener(v -> {
                if (Objects.equals(getData(), selectedColor)) {
                    return;
                }
                setSelectedColor(getData());
            });

            // A rebind cancels the earlier bind's job before starting a new one.
            if (blurTask != null) {
                blurTask.dispose();
            }
            // Decoding and blurring run on the async scheduler, and the bitmap is shown on the
            // main scheduler as the placeholder image. With inSampleSize 4, each side is read at a
            // quarter of its size: 1080x1920 becomes 270x480, a sixteenth of the pixels to blur.
            // Errors go to ErrorReporter.
            blurTask = Observable.fromCallable(() -> {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        // QEffect blurs in place, which takes a mutable bitmap.
                        options.inMutable = true;
                        Bitmap photoBitmap = BitmapFactory.decodeFile(firstFramePath, options);
                        QEffect.applyBlur(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), 0, 40);
                        return photoBitmap;
                    }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(bitmap -> coverView.setPlaceHolderImage(new BitmapDrawable(AppContext.getInstance().getResources(), bitmap)), ErrorReporter::reportError);
        }
    }

    /**
     * Binds the custom image item; it is package-visible so TalroLiaCallback can reach the bound
     * item and the owning view.
     */
    class PathColorHolder extends BaseViewHolder<VideoBackgroundColorResource> {
        public KwaiImageView coverView;
        public ImageView switchView;

        @Override
        public void onInit() {
            super.onInit();
            coverView = (KwaiImageView) findView(R.id.cover_view);
            switchView = (ImageView) findView(R.id.switch_view);
        }

        @Override
        public void onBind(VideoBackgroundColorResource data, PresenterViewHolder.HolderState holderState) {
            super.onBind(data, holderState);
            // Padding is set in both branches because holders are reused. With a path, the image
            // fills the item; without one, the default icon is inset by ITEM_MARGIN on a
            // translucent rounded background.
            if (!TextUtils.isEmpty(data.mPath)) {
                coverView.setPadding(0, 0, 0, 0);
                coverView.setImageUri(Uri.fromFile(new File(data.mPath)));
            } else {
                // 路径为空，显示默认图片
                coverView.setPadding(ITEM_MARGIN, ITEM_MARGIN, ITEM_MARGIN, ITEM_MARGIN);
                Drawable background = DrawableFactory.createRoundRectFromColorRes(R.color.color_ffffff_alpha_12, SMALL_PADDING);
                coverView.setBackground(background);
                coverView.setImageUri(UriUtil.getUriForResourceId(R.drawable.ic_feed_cover_img_shadow));
            }

            // A tap selects this item only when it has a path and is not yet selected. Otherwise,
            // whether it is already selected or still empty, the tap opens the picker for exactly
            // one cropped image. The result goes to a TalroLiaCallback that holds this holder.
            coverView.setOnClickListener(v -> {
                if (!Objects.equals(selectedColor, data) && !TextUtils.isEmpty(data.mPath)) {
                    // 如果此时该item还没选中，就切换到该item
                    setSelectedColor(data);
                } else {
                    // 否则让用户选择自定义图
                    TalroLiaIntentParams params = new TalroLiaIntentParams();
                    params.maxCount = 1;
                    params.minCount = 1;
                    params.cropType = 3;

                    TalroLiaModuleBridge bridge = ProxyRegistry.get(TalroLiaModuleBridge.class);
                    Intent intent = bridge.buildTalroLiaIntent(params);

                    ((BaseActivity) getActivity()).startActivityForCallback(intent, 18, new TalroLiaCallback(this));
                    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
                }
            });

            // 如果选中的是自定义图，显示【切换】按钮
            if (!TextUtils.isEmpty(data.mPath) && Objects.equals(selectedColor, data)) {
                Drawable switchBackground = DrawableFactory.createRoundRectFromColorRes(R.color.color_ff6000_alpha_54, SMALL_PADDING);
                switchView.setBackground(switchBackground);
                switchView.setImageResource(R.drawable.ic_edit_background_refresh);
                switchView.setVisibility(VISIBLE);
            } else {
                // Hidden in every other case, so a reused view does not keep the button of an
                // earlier item.
                switchView.setVisibility(GONE);
            }
        }

        // 供 TalroLiaCallback 访问当前绑定的数据和所在的 view
        VideoBackgroundColorResource getBoundItem() {
            // Read when the callback runs, so it returns whatever item the holder is bound to when
            // the picker returns.
            return getData();
        }

        BackgroundColorView getColorView() {
            return BackgroundColorView.this;
        }
    }

    /**
     * Receives each value passed to setSelectedColor, after the affected rows are scheduled for
     * refresh.
     */
    public interface OnColorChangedListener {
        void onColorSelected(VideoBackgroundColorResource selectedBackground);
    }
}
