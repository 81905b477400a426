/*
 * Drives the text sticker button. Binding registers three subscribers: one sets the button's
 * visibility from progress events, one clamps sticker times on crop events, and one refreshes text
 * effects on play events. A click hides the bottom bar, then opens the text editor panel when
 * there are no text stickers, or else the editable time axis. Static accessors let those
 * subscribers reach the button and the session.
 */
package editor.overlay.sticker;

import android.widget.TextView;

import com.dalrario.kwik.edit.R;

import app.edit.duration.placeholder.EditReporter;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.DurationTextStyler;
import app.text.editor.TextEditFragment;
import app.sticker.util.StickerUtils;
import app.util.Holder;
import app.util.TouchFeedback;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TextStickerFragment extends StickerEditFragment {

    public TextView textView;

    @Override
    public void bindViews() {
        super.bindViews();
        textView = (TextView) findViewById(R.id.text_sticker_view);
    }

    @Override
    public void bind(EditSessionState editSessionState, PeldaLiaContext facade) {
        super.bind(editSessionState, facade);
        actionDispatcher.register(new TextViewTextSubscriber(this));
        // Keeps sticker times inside the project when a crop event changes its length.
        actionDispatcher.register(new DurationClampSubscriber(this));
        // Refreshes the effect controller's clip result and the sticker view on each play event.
        actionDispatcher.register(new TextEffectChangedSubscriber(this));
        DurationTextStyler.applyDurationStyle(textView, R.drawable.ic_edit_text_shadow);
        textView.setOnClickListener(v -> onTextClicked());
        TouchFeedback.setPressScale(textView);
    }

    public final void createTextStickerProject() {
        // True until a commit with text clears it in TextStickerCallbackImpl, after which the hide
        // listener leaves the bar to the time axis.
        AtomicBoolean firstLoad = new AtomicBoolean(true);
        Holder<TextEditFragment> projectHolder = new Holder<>();
        TextEditFragment.Builder builder = new TextEditFragment.Builder();
        builder.setProject(getSession().mEditorSdkProject);
        builder.setClipResult(getSession().mClipResult);
        builder.setStyleConfig(getCaller().pageState);
        builder.setListener(new TextStickerCallbackImpl(this, projectHolder, firstLoad));
        // The panel is stored before the hide listener is added and the panel is shown, so the
        // callback's dismissing check can reach it.
        projectHolder.value = builder.build();
        // Once a text sticker was added, the time axis takes over and restores the bottom bar itself.
        projectHolder.value.addHideListener(f -> {
            if (firstLoad.get()) {
                showBottomBar();
            }
        });
        // Unlike the icon picker, the panel is shown with the activity window as well as the
        // fragment manager.
        projectHolder.value.showInWindow(getCaller().activity.getWindow(),
                getCaller().activity.getSupportFragmentManager(), R.id.text_sticker_edit_container);
    }

    public void onTextClicked() {
        EditReporter.reportClickTextSticker();
        hideBottomBar();
        // No text stickers opens the editor to create one; otherwise all stickers go to the time
        // axis in editable mode.
        if (StickerUtils.filterTextStickers(stickerView.getStickers()).isEmpty()) {
            createTextStickerProject();
        } else {
            addStickers(stickerView.getStickers(), false);
        }
    }

    public static TextView getTextView(TextStickerFragment fragment) {
        return fragment.textView;
    }

    /**
     * Returns the session as Object; callers cast it to EditSessionState for its project.
     */
    public static Object getEditorClipContext(TextStickerFragment fragment) {
        return fragment.getSession();
    }

    /**
     * Returns the same session as getEditorClipContext; the caller reads its clip result.
     */
    public static Object getEditorClipContextCopy(TextStickerFragment fragment) {
        return fragment.getSession();
    }
}
