/*
 * Runs text-sticker editing on the poster. The add-text button and taps routed by
 * TextStickerSelectListener both call editTextSticker, which opens a text editor fragment on a new
 * or existing node. TextStyleCallback writes style changes straight into the node, and
 * StickerFocusListener closes the editor if the node is detached. When the editor hides, a commit
 * flag shared with the callback and a clone taken before editing decide whether the node is kept,
 * removed or put back. buildTextEditor turns the node's text, color, gravity and font into the
 * editor's sticker model.
 */
package app.poster.edit;

import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.poster.R;
import com.dalrario.kwik.poster.widget.PosterLayout;
import com.dalrario.kwik.sticker.text.TextStickerAction;

import app.common.ResourceUtils;
import app.poster.cache.PosterViewFactory;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterLayoutInfo;
import f.j.d.W.f.PosterNode;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.e.PosterStatsReporter;
import app.presenter.BasePresenter;
import f.j.d.ka.text.TextSticker;
import app.text.editor.TextEditFragment;
import app.util.TouchFeedback;
import app.util.file.FileNames;

import java.util.concurrent.atomic.AtomicBoolean;

public class TextStickerPresenter extends BasePresenter<PosterEditParams, PosterEditContext> {

    public KwaiImageView addTextButton;

    public PosterLayout posterLayout;

    public View titleBar;

    public View bottomPanel;

    /**
     * Static entry points let the listener classes in this package start editing and reach the
     * views found in onCreate.
     */
    public static void startEdit(TextStickerPresenter textStickerPresenter, PosterNode posterNode) {
        textStickerPresenter.editTextSticker(posterNode);
    }

    public static View getTitleBar(TextStickerPresenter textStickerPresenter) {
        return textStickerPresenter.titleBar;
    }

    public static View getBottomPanel(TextStickerPresenter textStickerPresenter) {
        return textStickerPresenter.bottomPanel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.addTextButton = (KwaiImageView) findViewById(R.id.add_text);
        this.posterLayout = (PosterLayout) findViewById(R.id.poster_layout);
        this.titleBar = findViewById(R.id.title_bar);
        this.bottomPanel = findViewById(R.id.poster_bottom_panel);
    }

    /**
     * Undoes the editor's sizing.
     */
    public void restoreBottomPanel() {
        this.titleBar.setVisibility(View.VISIBLE);
        this.bottomPanel.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.bottomPanel.requestLayout();
    }

    public static PosterLayout getPosterLayout(TextStickerPresenter textStickerPresenter) {
        return textStickerPresenter.posterLayout;
    }

    @Override
    public void onBind(PosterEditParams posterEditParams, PosterEditContext posterEditContext) {
        super.onBind(posterEditParams, posterEditContext);
        // The placeholder is set only on a non-restored bind. The listeners are attached on every
        // bind, including a new TextStickerSelectListener each time.
        if (!isRestored()) {
            this.addTextButton.setPlaceHolderImage(ResourceUtils.getDrawableRes(R.drawable.ic_edit_text_add_normal));
        }
        this.addTextButton.setOnClickListener(view -> {
            // Null makes editTextSticker create a new centered node.
            editTextSticker(null);
            PosterStatsReporter.reportTextStickerClick();
        });
        this.posterLayout.addListener(new TextStickerSelectListener(this));
        TouchFeedback.setPressAlpha(this.addTextButton);
    }

    public final void editTextSticker(PosterNode posterNode) {
        PosterInfo posterInfo = getEditContext().poster;
        // Without a poster or its layout info nothing opens, since a new node's position comes
        // from the layout size.
        if (posterInfo != null && posterInfo.mPosterLayoutInfo != null) {
            // Captured before posterNode is reassigned, so that on cancel the hide listener
            // removes a new node rather than restoring it.
            boolean isNewNode = posterNode == null;
            if (posterNode == null) {
                PosterLayoutInfo posterLayoutInfo = posterInfo.mPosterLayoutInfo;
                // Centered by integer halves at the layout's text sticker level; a 720 by 1280
                // layout gives 360, 640.
                posterNode = PosterViewFactory.createTextNode(posterLayoutInfo.mTextStickerLevel, posterLayoutInfo.mWidth / 2, posterLayoutInfo.mHeight / 2);
                this.posterLayout.focusNode(posterNode);
            }
            // Copied to a separate local because the lambdas below need an effectively final
            // reference.
            PosterNode posterNode2 = posterNode;
            // Views stay enabled for the editing session and are disabled again in the hide
            // listener.
            this.posterLayout.setViewsEnabled(true);
            // Snapshot of the node before any live edit; a cancelled edit of an existing node
            // copies it back.
            PosterNode clone = posterNode2.clone();
            // Set by TextStyleCallback.onEditorCommit and read once, when the editor hides.
            AtomicBoolean atomicBoolean = new AtomicBoolean();
            TextEditFragment.Builder builder = new TextEditFragment.Builder();
            builder.setProject(getModel().editorProject);
            builder.setStyleConfig(getEditContext().player);
            builder.setEditText((EditText) this.posterLayout.findViewByNode(posterNode2));
            builder.setSticker(buildTextEditor(posterNode2));
            builder.setListener(new TextStyleCallback(this, posterNode2, atomicBoolean));
            TextEditFragment build = builder.build();
            // Added before showing and removed on hide, so the detach check covers only this
            // session.
            PosterLayout.PosterListener posterListener = new StickerFocusListener(this, posterNode2, build);
            this.posterLayout.addListener(posterListener);
            build.addHideListener(bottomSheetFragment -> {
                this.posterLayout.setViewsEnabled(false);
                this.posterLayout.setTargetView(null);
                this.posterLayout.removeListener(posterListener);
                restoreBottomPanel();
                // Committed: keep the node unless its text is empty. Cancelled: drop a new node, restore an edited one.
                if (atomicBoolean.get()) {
                    if (TextUtils.isEmpty(posterNode2.mText)) {
                        this.posterLayout.removeNodeView(posterNode2);
                    }
                } else if (isNewNode) {
                    this.posterLayout.removeNodeView(posterNode2);
                } else {
                    posterNode2.copyFrom(clone);
                    this.posterLayout.updateNodeView(posterNode2);
                }
            });
            build.showInWindow(getEditContext().config.getWindow(), getEditContext().config.getSupportFragmentManager(), R.id.sticker_container);
        }
    }

    /**
     * Builds a fresh editor model from the node; nothing is written back to the node here.
     */
    public TextSticker buildTextEditor(PosterNode posterNode) {
        TextStickerAction textStickerAction = new TextStickerAction();
        TextSticker textSticker = new TextSticker(textStickerAction);
        textSticker.setText(posterNode.mText);
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color; TextStyleCallback stores colors as "#" plus hex.
        textSticker.setTextColor(Color.parseColor(posterNode.mTextAppearance.mColor));
        int gravity = posterNode.mTextAppearance.mGravity;
        // LEFT is tested first. CENTER_VERTICAL|LEFT is 19, and 19&3 is 3, giving ALIGN_NORMAL.
        // CENTER_VERTICAL|RIGHT is 21; 21&3 is 1 but 21&5 is 5, giving ALIGN_OPPOSITE. CENTER is
        // 17, which matches neither test, so it centers. This mirrors
        // TextStyleCallback.onAlignmentChanged.
        if ((gravity & 3) == 3) {
            textSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        } else if ((gravity & 5) == 5) {
            textSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        } else {
            textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
        }
        String font = posterNode.mTextAppearance.mFont;
        // TextUtils.isEmpty also covers null, and in that case setFont is skipped. Otherwise the
        // base name of the font path is passed as the font's name along with the path.
        if (!TextUtils.isEmpty(font)) {
            textSticker.setFont(FileNames.getBaseName(font), font);
        }
        return textSticker;
    }
}
