/*
 * Sizes the sticker view to the project's computed aspect ratio and connects a subtitle effect
 * controller to the sticker view, the clip result and the editor. Adding the stored stickers is
 * deferred until after layout. onCreate must run before onBind, since onBind uses the sticker view
 * found there.
 */
package f.j.d.ka.f.a.sticker;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.editor.media.player.SubtitleEffectController;
import app.sticker.edit2.BaseStickerFragment;
import app.sticker.edit2.StickerFragmentContext;
import app.sticker.state2.StickerEditState;

/**
 * Fits the sticker view to the project's aspect ratio and attaches the text effect filter.
 */
public class StickerLayoutPresenter extends BaseStickerFragment {
    public StickerView stickerView;

    public static StickerView getStickerView(StickerLayoutPresenter presenter) {
        return presenter.stickerView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stickerView = (StickerView) findViewById(R.id.sticker_view);
    }

    /**
     * Builds a ConstraintLayout ratio string such as "1080:1920" from the computed project size.
     * The params object is changed in place, so the ratio applies when the view is next laid out.
     */
    public final void updateAspectRatio() {
        int width = EditorSdk2Utils.getComputedWidth(getVideoProject());
        int height = EditorSdk2Utils.getComputedHeight(getVideoProject());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) stickerView.getLayoutParams();
        layoutParams.dimensionRatio = width + ":" + height;
    }

    @Override
    public void onBind(StickerEditState state, StickerFragmentContext context) {
        super.onBind(state, context);
        updateAspectRatio();
        // update text effect
        SubtitleEffectController textEffectFilter = new SubtitleEffectController(EditorSdk2Utils.getComputedWidth(((StickerEditState) getModel()).project));
        stickerView.setTextEffectFilter(textEffectFilter);
        textEffectFilter.setClipResult(state.clipResult);
        // The same controller instance is handed to the sticker view and installed as the editor's
        // external filter.
        context.editor.setExternalFilter(textEffectFilter);
        // Stickers are added only after layout, through StickerLayoutListener, once the new ratio
        // has been applied.
        stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new StickerLayoutListener(this, state));
        // Hiding the host only makes the view invisible; it still keeps its layout space.
        context.fragment.addHideListener(sheet -> stickerView.setVisibility(View.INVISIBLE));
    }
}
