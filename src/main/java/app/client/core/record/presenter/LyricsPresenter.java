/*
 * Record-screen panel that shows the draft music's lyrics, its title and a toggle button.
 * updateLyricsView rebuilds all three from the draft's music info on bind and on each IndexEvent:
 * it picks a display mode by music type and seeks to the clip start, and if there are no lyrics it
 * hides everything. Music start and progress listeners keep the lyrics in step with playback, and
 * LyricsRecordListener changes the mode while recording. The toggle flips a persisted preference
 * that setLyricsVisible applies; the switcher's selected state mirrors that preference, and
 * LyricsVisibilityListener reads it.
 */
package app.client.core.record.presenter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.record.R;
import com.dalrario.kwik.record.widget.RecordLyricsView;

import app.bridge.RecordPrefs;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import app.core.main.record.helper.ProjectUtils;
import app.ui.drawable.DrawableFactory;
import app.common.ResourceUtils;
import app.util.DensityUtils;
import app.util.TouchFeedback;
import app.util.ViewUtils;

public final class LyricsPresenter extends RecordPanelBase {
    /**
     * Last mode passed to setLyricsMode; the shown code handles 0 to 3.
     */
    public int lyricsMode;

    public RecordLyricsView lyricsView;

    public TextView titleView;

    public ImageButton switcherButton;

    @Override
    public void bindViews() {
        super.bindViews();

        lyricsView = (RecordLyricsView) findView(R.id.lrc_view);
        titleView = (TextView) findView(R.id.lrc_title_view);
        switcherButton = (ImageButton) findView(R.id.button_lrc_switcher);
    }

    /**
     * Clears the view before rebuilding, so stale lyrics never stay on screen when the draft loses
     * its lyrics.
     */
    public final void updateLyricsView() {
        lyricsView.reset();
        if (ProjectUtils.hasLyrics((Draft2) getModel())) {
            // Music of type 3 starts in mode 0 (full height, no highlight); any other type uses
            // mode 3 (wrap height, highlight on).
            if (((Draft2) getModel()).mMusicInfo.mMusic.mType != 3) {
                setLyricsMode(3);
            } else {
                setLyricsMode(0);
            }

            lyricsView.setLyrics(((Draft2) getModel()).mMusicInfo.mLyrics);
            // Starts the display at the clip's start time rather than at zero, matching the part
            // of the song that plays.
            lyricsView.seekTo(((Draft2) getModel()).mMusicInfo.mClipInfo.mStartTime, true);

            ViewUtils.setVisibility(switcherButton, View.VISIBLE, false);
            switcherButton.setEnabled(true);
            // The title gets its 14dp icon and shadow only when the music has a name; otherwise
            // its previous text and icon are left in place.
            if (!TextUtils.isEmpty(((Draft2) getModel()).mMusicInfo.mMusic.mName)) {
                Drawable drawable = ResourceUtils.getDrawableRes(R.drawable.ic_edit_music_shadow);
                int d = DensityUtils.dpToPx(14f);
                drawable.setBounds(0, 0, d, d);
                titleView.setCompoundDrawables(drawable, null, null, null);
                titleView.setCompoundDrawablePadding(DensityUtils.dpToPx(2f));
                titleView.setText(((Draft2) getModel()).mMusicInfo.mMusic.mName);
                titleView.setShadowLayer(DensityUtils.dpToPx(1),
                        0, DensityUtils.dpToPx(1),
                        ResourceUtils.getColorValue(R.color.color_000000_alpha_24));
            }

            // Applies the stored preference without forcing, after the content is in place.
            setLyricsVisible(false);
        } else {
            ViewUtils.setVisibility(switcherButton, View.GONE, false);
            ViewUtils.setVisibility(lyricsView, View.GONE, false);
            ViewUtils.setVisibility(titleView, View.GONE, false);
        }
    }

    @Override
    public void onBind(Draft2 project, RecordContext segments) {
        super.onBind(project, segments);

        // This listener switches lyric modes and the switcher's visibility as recording proceeds.
        recordDelegate.addRecordListener(new LyricsRecordListener(this, this));

        // Both the start and progress listeners seek the lyrics to the player's current position,
        // keeping the highlighted line in step with playback.
        musicHelper.addStartListener(p -> {
            if (ProjectUtils.hasLyrics((Draft2) getModel())) {
                lyricsView.seekTo(p.getCurrentPosition(), true);
            }
        });

        musicHelper.addProgressListener(p -> {
            if (ProjectUtils.hasLyrics((Draft2) getModel())) {
                lyricsView.seekTo(p.getCurrentPosition(), true);
            }
        });

        eventBus.register(new LyricsVisibilityListener(this));
        eventBus.register(new LyricsRefreshListener(this));

        // The global display preference is inverted and then applied with force; a draft with no
        // music info ignores the tap.
        switcherButton.setOnClickListener(v -> {
            if (((Draft2) getModel()).mMusicInfo == null) {
                return;
            }

            RecordPrefs.setDisplayLyrics(!RecordPrefs.getDisplayLyrics());
            setLyricsVisible(true);
        });

        TouchFeedback.setPressScale(switcherButton);
        // The button shows the off or on image according to its selected state, which
        // setLyricsVisible sets.
        switcherButton.setImageDrawable(DrawableFactory.createDualLayerFromRes(R.drawable.ic_shoot_lyrics_off,
                R.drawable.ic_shoot_lyrics_on, true, false));

        updateLyricsView();
    }

    /**
     * Mode 0 fills the parent, enables the view and turns highlight off. Mode 1 wraps content,
     * disables the view and turns highlight on. Modes 2 and 3 wrap with no top padding line and
     * leave the enabled flag as it was; mode 2 also turns on kara. Any other value is stored in
     * lyricsMode but changes nothing.
     */
    public void setLyricsMode(int mode) {
        lyricsMode = mode;
        // The cast assumes the lyrics view sits in a LinearLayout; under any other parent it
        // throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lyricsView.getLayoutParams();
        switch (mode) {
            case 0:
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lyricsView.setEnabled(true);
                lyricsView.setEnableKara(false);
                lyricsView.setLayoutParams(lp);
                lyricsView.setMaxLine(6);
                lyricsView.setLayoutType(0);
                lyricsView.setTopPaddingLine(1);
                lyricsView.setEnableGradient(false);
                lyricsView.setEnableFadingEdge(true);
                lyricsView.setEnableHighlight(false);

                break;
            case 1:
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lyricsView.setEnabled(false);
                lyricsView.setEnableKara(false);
                lyricsView.setMaxLine(6);
                lyricsView.setLayoutType(0);
                lyricsView.setLayoutParams(lp);
                lyricsView.setTopPaddingLine(1);
                lyricsView.setEnableGradient(false);
                lyricsView.setEnableFadingEdge(true);
                lyricsView.setEnableHighlight(true);

                break;
            case 2:
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lyricsView.setEnableKara(true);
                lyricsView.setMaxLine(6);
                lyricsView.setLayoutType(0);
                lyricsView.setLayoutParams(lp);
                lyricsView.setTopPaddingLine(0);
                lyricsView.setEnableGradient(false);
                lyricsView.setEnableFadingEdge(true);
                lyricsView.setEnableHighlight(true);

                break;
            case 3:
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lyricsView.setEnableKara(false);
                lyricsView.setMaxLine(6);
                lyricsView.setLayoutType(0);
                lyricsView.setLayoutParams(lp);
                lyricsView.setTopPaddingLine(0);
                lyricsView.setEnableGradient(false);
                lyricsView.setEnableFadingEdge(true);
                lyricsView.setEnableHighlight(true);

                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the title and lyrics taking up layout space. The selected
     * flag is the state that LyricsVisibilityListener reads later. The force flag is passed
     * straight to ViewUtils.setVisibility.
     */
    public void setLyricsVisible(boolean force) {
        if (RecordPrefs.getDisplayLyrics()) {
            ViewUtils.setVisibility(titleView, View.VISIBLE, force);
            ViewUtils.setVisibility(lyricsView, View.VISIBLE, force);
            switcherButton.setSelected(true);
        } else {
            ViewUtils.setVisibility(titleView, View.INVISIBLE, force);
            ViewUtils.setVisibility(lyricsView, View.INVISIBLE, force);
            switcherButton.setSelected(false);
        }
    }
}
