/*
 * Drives the PosterLayout editing surface and reacts to poster events posted on the EventBus. It
 * installs badge icons for the delete, edit and scale handles and hears about node interactions
 * through a PosterNodeListener. A tap on a node of type 0 opens the TalroLia picker and writes the
 * cropped file back into that node; types 1 and 4 go to onNodeTap. Export tasks reset the layout.
 * A delete task for the current poster sets that poster on the layout again, while click, switch
 * and update events refresh text nodes, select the background or turn on editing. Bus registration
 * follows bindViews and unbindViews.
 */
package app.poster.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;
import com.dalrario.kwik.poster.R;
import com.dalrario.kwik.poster.widget.PosterLayout;

import app.common.ResourceUtils;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.c.PosterClickEvent;
import f.j.d.W.c.PosterDeleteTask;
import f.j.d.W.c.PosterExportTask;
import f.j.d.W.c.PosterSwitchEvent;
import f.j.d.W.c.PosterUpdateTask;
import f.j.d.W.f.PosterNode;
import app.presenter.BasePresenter;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.BitmapUtils;
import app.util.CollectionUtils;
import app.util.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterLayoutPresenter extends BasePresenter<PosterEditParams, PosterEditContext> {

    /**
     * Target size in pixels that each handle icon's bitmap is resized to before tinting.
     */
    public static final int iconSize = DensityUtils.dpToPx(8.0F);

    public PosterLayout posterLayout;

    @Override
    public void bindViews() {
        super.bindViews();
        posterLayout = (PosterLayout) findView(R.id.poster_layout);

        EventBus.getDefault().register(this);
    }

    @Override
    public void unbindViews() {
        super.unbindViews();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(PosterEditParams posterEditParams, PosterEditContext posterEditContext) {
        super.onBind(posterEditParams, posterEditContext);

        // When isRestored() is true the icons are not rebuilt, but the listener below is still
        // added on every onBind call.
        if (!isRestored()) {
            final LayerDrawable deleteDrawable = buildPosterIconDrawable(R.drawable.ic_poster_delete);
            posterLayout.setTargetDeleteIcon(deleteDrawable);

            final LayerDrawable editDrawable = buildPosterIconDrawable(R.drawable.ic_poster_edit);
            posterLayout.setTargetEditIcon(editDrawable);

            final LayerDrawable scaleDrawable = buildPosterIconDrawable(R.drawable.ic_poster_zoom);
            posterLayout.setTargetScaleIcon(scaleDrawable);

        }

        posterLayout.addListener(new PosterNodeListener(this));
    }

    /**
     * 删除图标，编辑图标都是同一种风格
     * 唯一区别是图标不一样
     */
    private LayerDrawable buildPosterIconDrawable(int iconResId) {
        final Drawable bgDrawable = DrawableFactory.createOvalFromRes(R.color.color_ff6000);
        // The icon is resized to iconSize and then tinted; the cast requires the resource to be a
        // BitmapDrawable.
        final Drawable iconDrawable = DrawableFactory
                .createTintedDrawableFromDrawable(
                        BitmapUtils.resize((BitmapDrawable) ResourceUtils.getDrawableRes(iconResId), iconSize),
                        ResourceUtils.getColorValue(R.color.color_main_contrast_color));
        // LayerDrawable draws its layers in array order, so the tinted icon sits on top of the
        // oval background.
        return new LayerDrawable(new Drawable[] {bgDrawable, iconDrawable});
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterExportTask task) {
        // Every PosterExportTask resets the layout, whichever poster it carries.
        posterLayout.reset();
    }

    /**
     * Routes by node.mType: 0 opens the media picker, 1 and 4 go to onNodeTap, and any other type
     * is ignored.
     */
    public void onNodeIconClick(View view, PosterNode node) {
        switch (node.mType) {
            case 0: {
                pickMediaForNode(view, node);
                break;
            }
            case 1: case 4: {
                onNodeTap(view, node);
                break;
            }
        }
    }

    /**
     * 根据poster选择图片，绘制到节点上
     */
    public final void pickMediaForNode(View view, PosterNode node) {
        // Requests exactly one item with cropType 2, and offsetX carries the node view's
        // width-to-height ratio; a 300x200 view gives 1.5.
        final TalroLiaIntentParams params = new TalroLiaIntentParams();
        params.cropType = 2;
        params.minCount = 1;
        params.maxCount = 1;
        params.offsetX = view.getWidth() / ((float) view.getHeight());
        params.passThroughParams = getModel().mPassThroughParams;

        final TalroLiaModuleBridge module = ProxyRegistry.get(TalroLiaModuleBridge.class);
        // 跳转进入选择函数
        final Intent intent= module.buildTalroLiaIntent(params);

        // The callback runs after the picker returns. Only RESULT_OK with a non-empty list changes
        // the node: the first item's mCroppedPath is stored as a file URI string, and then the
        // node view is refreshed.
        getEditContext().config.startActivityForCallback(intent, 0, (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                final ArrayList<PickedMedia> mediaList = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
                if (CollectionUtils.isEmpty(mediaList)) {
                    return; // nothing to do.
                }
                // 将选中的图片设置到节点上
                node.mPath = Uri.fromFile(new File(mediaList.get(0).mCroppedPath)).toString();
                posterLayout.updateNodeView(node);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PosterDeleteTask task) {
        // Tasks for any poster other than the one in the edit context are ignored. For the current
        // poster, the layout gets that poster again. If the params still hold a different restored
        // poster, the draft id, publish dir name and poster are cleared so that the old draft is
        // no longer tied to this edit.
        if (!Objects.equals(task.poster, getEditContext().poster)) {
            return; // not for current activity item.
        }
        posterLayout.setPoster(task.poster);

        final PosterEditParams editParams = getModel();
        if (editParams.mPoster != null && !Objects.equals(editParams.mPoster, task.poster)) { // 清除历史
            editParams.mDraftId = null;
            editParams.mPublishDirName = null;
            editParams.mPoster = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterClickEvent e) {
        // Click events only refresh the text nodes; switch events select the background, and
        // update events turn on clear and editable mode.
        posterLayout.refreshTextNodes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterSwitchEvent e) {
        posterLayout.selectBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterUpdateTask e) {
        posterLayout.setClear(true);
        posterLayout.setEditable(true);
    }

    public final void onNodeTap(View view, PosterNode node) {

    }
}
