/*
 * Opens the icon sticker editor and merges its result back into the StickerView. An "icon"
 * StickerLabel calls openStickerEditor, which hands the current stickers to an
 * IconStickerContainerFragment and records which container sticker stands for which original. It
 * also hides the host fragment until the container hides. StickerSizeListener then passes the
 * edited list to syncStickers, which replaces, adds or removes stickers and posts RangeDragEvents
 * so the range bars follow.
 */
package app.sticker.edit2;

import android.view.ViewGroup;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;
import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;

import app.sticker.Sticker;
import app.sticker.event.RangeDragEvent;
import app.sticker.event.StickerLabel;
import app.sticker.frame.RangeLayoutFactory;
import app.sticker.state2.StickerEditState;
import app.sticker.icon.IconStickerContainerFragment;
import f.j.d.ka.text.TextSticker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerPanel extends BaseStickerFragment {
    public StickerView stickerView;

    /**
     * Keys are the container's stickers and values the originals in the StickerView. It is filled
     * by mapStickers and consumed by syncStickers.
     */
    public Map<Sticker, Sticker> stickerMap = new HashMap<>();

    @Override
    public void bindViews() {
        super.bindViews();
        stickerView = (StickerView) findView(R.id.sticker_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getHost().eventBus.unregister(this);
    }

    public final void openStickerEditor() {
        IconStickerContainerFragment.ContainerBuilder builder = new IconStickerContainerFragment.ContainerBuilder();
        builder.setStickers(stickerView.getStickers());
        builder.setProject(getVideoProject());
        builder.setClipResult(getData().clipResult);
        builder.setSession(getHost().editor);
        builder.setListener(new StickerSizeListener(this));
        IconStickerContainerFragment container = builder.build();
        // Pairs stickers by index, so the container's list has to line up with the view's list
        // position by position.
        mapStickers(stickerView.getStickers(), container.getStickers());
        container.showInContainer(getHost().fragment.getParentFragmentManager(), R.id.icon_sticker_container);
        // The host stays hidden while the container shows; the first hide listener shows it again.
        getHost().fragment.getParentFragmentManager().beginTransaction().hide(getHost().fragment).commit();
        container.addHideListener(it -> getHost().fragment.getParentFragmentManager().beginTransaction()
                .show(getHost().fragment)
                .commit());
        // On close, the view's text effect filter is set again as the editor's external filter.
        container.addHideListener(it ->
                getEditor().setExternalFilter(stickerView.getTextEffectFilter())
        );
        getHost().editor.pausePlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StickerLabel event) {
        if ("icon".equals(event.label)) {
            openStickerEditor();
        }
    }

    public static void applyStickers(StickerPanel stickerPanel, List<Sticker> stickers) {
        stickerPanel.syncStickers(stickers);
    }

    @Override
    public void onBindData(StickerEditState data, StickerFragmentContext host) {
        super.onBindData(data, host);
        if (!isBound()) {
            getHost().eventBus.register(this);
        }
    }

    /**
     * Example: originals [A, B] are mapped as {A'→A, B'→B}. An edited list [A', C] replaces A with
     * A' and posts action 1 with A's layout, then adds C and posts action 0. It then removes B,
     * the only entry left in the map.
     */
    public final void syncStickers(List<Sticker> stickers) {
        getData().stickers.clear();
        getData().stickers.addAll(stickers);
        //过滤已有sticker
        for (Sticker sticker : stickers) {
            //找镜像
            Sticker mapped = stickerMap.get(sticker);
            if (mapped == null) {
                //new
                stickerView.addSticker(sticker);
                getHost().eventBus.post(new RangeDragEvent(sticker, 0, null));
                continue;
            }
            //过滤已有
            //过滤高亮的文字贴片
            if (sticker instanceof TextSticker) {
                ((TextSticker) sticker).setHighlightIndex(-1);
            }
            stickerView.replaceSticker(stickerView.getStickers().indexOf(mapped), sticker);
            // The layout is looked up with the original, the sticker the view held before the
            // replace.
            RangeSeekBarLayout layout = RangeLayoutFactory.findRangeLayout(((ViewGroup) findView(R.id.range_seekbar_container)), mapped);
            getHost().eventBus.post(new RangeDragEvent(sticker, 1, layout));
            // Dropping matched entries leaves only originals without an edited counterpart for the
            // removal loop.
            stickerMap.remove(sticker);
        }
        //删除已被移除的图片
        for (Map.Entry<Sticker, Sticker> entry : stickerMap.entrySet()) {
            stickerView.removeSticker(entry.getValue());
        }
    }

    /**
     * Clears earlier pairings; mapList needs at least as many entries as originList.
     */
    public final void mapStickers(List<Sticker> originList, List<Sticker> mapList) {
        stickerMap.clear();
        for (int i = 0; i < originList.size(); i++) {
            stickerMap.put(mapList.get(i), originList.get(i));
        }
    }
}
