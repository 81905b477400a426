/*
 * Handles editing of text stickers. On bind it attaches a TextStickerListener to the StickerView,
 * and a touch on a text sticker calls showTextEditor, which opens a TextEditFragment over the
 * hidden sheet. On commit the TextEditorCallback calls back through the static accessors to spread
 * actions and effects over the text stickers and to sync or remove the edited one. Both effect
 * paths write into the text-effect filter that StickerLayoutPresenter installed on the view.
 */
package app.sticker.edit;

import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;

import app.sticker.Sticker;
import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;
import f.j.d.ka.text.TextSticker;
import sticker.font.util.StickerActionApplier;
import app.text.editor.TextEditFragment;
import app.sticker.util.StickerUtils;
import app.sticker.util.SubTitleEffectUtils;
import app.sheet.BottomSheetFragment;

import java.util.List;

/**
 * 处理文字贴图
 */
public class TextStickerPresenter extends StickerBasePresenter {
    public StickerView stickerView;

    /**
     * These static accessors let TextStickerListener and TextEditorCallback reach this presenter's
     * members and state.
     */
    public static void showTextEditor(TextStickerPresenter owner, TextSticker sticker) {
        owner.showTextEditor(sticker);
    }

    public static Object getStateOf(TextStickerPresenter owner) {
        return owner.getState();
    }

    public static StickerView getStickerView(TextStickerPresenter owner) {
        return owner.stickerView;
    }

    @Override
    public void findViews() {
        super.findViews();
        stickerView = (StickerView) findView(R.id.sticker_view);
    }

    public static Object stateOf(TextStickerPresenter owner) {
        return owner.getState();
    }

    public static void applyTextEffectsIfNotEmpty(TextStickerPresenter owner, List list, TextSticker sticker, boolean apply) {
        owner.applyTextEffectsIfNotEmpty(list, sticker, apply);
    }

    public static void syncTextSticker(TextStickerPresenter owner, TextSticker old, TextSticker updated) {
        owner.syncTextSticker(old, updated);
    }

    @Override
    public void onBindPresenter(VideoEditState model, StickerLoadState state) {
        super.onBindPresenter(model, state);
        // 监听文字贴图的点击
        stickerView.addListener(new TextStickerListener(this));
    }

    /**
     * Collects the sticker, project, clip result and renderer into the editor fragment, and passes
     * model.clips to the callback as the stickers a commit may update.
     */
    public final void showTextEditor(TextSticker sticker) {
        List editorItems = getModel().clips;
        StickerLoadState state = getState();
        TextEditFragment.Builder builder = new TextEditFragment.Builder();
        builder.setSticker(sticker);
        builder.setProject(getModel().project);
        builder.setClipResult(getModel().clipResult);
        builder.setStyleConfig(getState().renderer);
        builder.setListener(new TextEditorCallback(this, editorItems, sticker));
        TextEditFragment fragment = builder.build();
        // 显示文本编辑界面并隐藏贴图面板，编辑界面隐藏后再显示贴图面板
        fragment.showInWindow(state.host.getWindow(), state.sheet.getParentFragmentManager(), R.id.text_sticker_edit_container);
        // Hides the sheet in its own transaction after the editor is shown; the first hide
        // listener below shows it again when the editor closes.
        FragmentTransaction transaction = state.sheet.getParentFragmentManager().beginTransaction();
        transaction.hide(state.sheet);
        transaction.commit();
        fragment.addHideListener((BottomSheetFragment.HideListener) sheet -> {
            FragmentTransaction transaction1 = state.sheet.getParentFragmentManager().beginTransaction();
            transaction1.show(state.sheet);
            transaction1.commit();
        });
        // The second hide listener sets the renderer's external filter back to the view's
        // text-effect filter once the editor hides.
        fragment.addHideListener((BottomSheetFragment.HideListener) sheet -> getState().renderer.setExternalFilter(stickerView.getTextEffectFilter()));
        state.renderer.refreshProject();
    }

    /**
     * Keeps only the text stickers from the list and, for each one, applies the edited sticker's
     * action and reapplies its effect in the view's filter. A list of three stickers with two text
     * stickers updates those two.
     */
    public final void applyTextEffects(List<Sticker> stickers, TextSticker text) {
        // 初始化 Sticker Action 和 Text Sticker Filter
        for (TextSticker sticker : (List<TextSticker>) (List) StickerUtils.filterTextStickers(stickers)) {
            // 设置技巧动画的属性
            StickerActionApplier.apply(sticker, text.getAction());
            // 初始化文字贴图的 Filter
            SubTitleEffectUtils.applyEffect(stickerView.getTextEffectFilter(), sticker);
        }
    }

    public final void applyTextEffectsIfNotEmpty(List<Sticker> stickers, TextSticker text, boolean apply) {
        // Both conditions must hold: empty edited text or a false flag leaves every sticker
        // untouched.
        if (!TextUtils.isEmpty(text.getText()) && apply) {
            // 如果创建出来的 Text Sticker 不为空，应用技巧动画和特效
            applyTextEffects(stickers, text);
        }
    }

    /**
     * A non-empty edit copies the action onto the original and refreshes its effect. An empty one
     * removes the original from the view, so clearing the text deletes the sticker.
     */
    public final void syncTextSticker(TextSticker old, TextSticker updated) {
        if (!TextUtils.isEmpty(updated.getText())) {
            // 同步技巧动画的属性
            old.setAction(updated.getAction());
            // 更新文字特效
            SubTitleEffectUtils.applyEffect(stickerView.getTextEffectFilter(), old);
        } else {
            // 删除空白的贴图
            stickerView.removeSticker(old);
        }
    }
}
