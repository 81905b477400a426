/*
 * Opens the sticker panel from the add-sticker button and undoes its effects when the panel hides.
 * Each click builds fresh state for that opening: a list of added nodes, a change counter and a
 * GIF counter. This state is shared with ImageExportCallback and GifCountListener, which reach the
 * views through the static getters here. While the panel is shown the layout is in sticker-only
 * mode. The hide listener restores the title bar, the panel height and the layout mode, removes
 * the GIF listener, and discards the added nodes when nothing changed.
 */
package app.poster.edit;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.poster.R;
import com.dalrario.kwik.poster.widget.PosterLayout;

import app.common.ResourceUtils;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.e.PosterStatsReporter;
import app.presenter.BasePresenter;
import app.sheet.BottomSheetFragment;
import app.sticker.icon.IconStickerContainerFragment;
import app.util.TouchFeedback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageStickerPresenter extends BasePresenter<PosterEditParams, PosterEditContext> {

    public KwaiImageView addStickerButton;

    public PosterLayout posterLayout;

    public View titleBar;

    public View bottomPanel;

    /**
     * Static accessors used by the listener classes in this package to reach the views found in
     * onCreate.
     */
    public static PosterLayout getPosterLayout(ImageStickerPresenter imageStickerPresenter) {
        return imageStickerPresenter.posterLayout;
    }

    public static View getTitleBar(ImageStickerPresenter imageStickerPresenter) {
        return imageStickerPresenter.titleBar;
    }

    public static View getBottomPanel(ImageStickerPresenter imageStickerPresenter) {
        return imageStickerPresenter.bottomPanel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.addStickerButton = (KwaiImageView) findViewById(R.id.add_sticker);
        this.posterLayout = (PosterLayout) findViewById(R.id.poster_layout);
        this.titleBar = findViewById(R.id.title_bar);
        this.bottomPanel = findViewById(R.id.poster_bottom_panel);
    }

    @Override
    public void onBind(PosterEditParams posterEditParams, PosterEditContext posterEditContext) {
        super.onBind(posterEditParams, posterEditContext);
        // The placeholder is set only on a non-restored bind; the click listener and press
        // feedback are set on every bind.
        if (!isRestored()) {
            this.addStickerButton.setPlaceHolderImage(ResourceUtils.getDrawableRes(R.drawable.ic_shoot_sticker_shadow));
        }
        this.addStickerButton.setOnClickListener(this::onAddStickerClick);
        TouchFeedback.setPressAlpha(this.addStickerButton);
    }

    /**
     * Does nothing when the poster or its layout info is missing, since placing a node needs the
     * layout size.
     */
    public void onAddStickerClick(View view) {
        PosterInfo posterInfo = getEditContext().poster;
        if (posterInfo != null && posterInfo.mPosterLayoutInfo != null) {
            PosterStatsReporter.reportIconStickerClick();
            List arrayList = new ArrayList<>();
            AtomicInteger changeCount = new AtomicInteger();
            // Seeded with the current GIF count so the panel starts from the real total before any
            // layout event arrives.
            AtomicInteger gifCount = new AtomicInteger(this.posterLayout.getGifNodeCount());
            PosterLayout.PosterListener gifCountListener = new GifCountListener(this, gifCount);
            // Added before the panel opens and removed in the hide listener, so this listener
            // lives only as long as this opening of the panel.
            this.posterLayout.addListener(gifCountListener);
            IconStickerContainerFragment.ContainerBuilder containerBuilder = new IconStickerContainerFragment.ContainerBuilder();
            containerBuilder.setReadOnly(true);
            containerBuilder.setProject(getModel().editorProject);
            containerBuilder.setSession(getEditContext().player);
            containerBuilder.setCounter(gifCount);
            containerBuilder.setListener(new ImageExportCallback(this, posterInfo, arrayList, changeCount));
            BottomSheetFragment build = containerBuilder.build();
            // Undoes everything done while the panel was open: WRAP_CONTENT reverses the sizing
            // done in ImageExportCallback.onPageSelected.
            build.addHideListener(bottomSheetFragment -> {
                this.titleBar.setVisibility(View.VISIBLE);
                this.bottomPanel.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.bottomPanel.requestLayout();
                // Removing it here stops recounting into a counter that belongs to a panel that
                // has already closed.
                this.posterLayout.removeListener(gifCountListener);
                this.posterLayout.setTargetView(null);
                this.posterLayout.setStickerOnly(false);
                // Sticker set was never changed: drop the nodes added while the panel was open.
                if (changeCount.get() == 0) {
                    // The list holds only nodes made through onStickerSelected during this
                    // opening; two picked stickers with no change event are both removed.
                    for (PosterNode posterNode : (List<PosterNode>) arrayList) {
                        this.posterLayout.removeNodeView(posterNode);
                    }
                }
            });
            build.showInContainer(getEditContext().config.getSupportFragmentManager(), R.id.sticker_container);
            // Runs after showInContainer. The target is cleared and sticker-only mode is set; the
            // hide listener reverses this with setStickerOnly(false).
            this.posterLayout.setTargetView(null);
            this.posterLayout.setStickerOnly(true);
        }
    }
}
