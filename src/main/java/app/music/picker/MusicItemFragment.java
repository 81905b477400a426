/*
 * Fills the text parts of a music row: name, duration, an optional tag and a description line.
 * Rows for items that are null, nameless or not of a special source type get every field blanked.
 * Type 3 shows a tag and the description. Every other type hides the tag and shows the artist. An
 * empty description line falls back to an "unknown artist" string in both cases.
 */
package app.music.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.music.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.music.MusicSourceType;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.TimeFormatUtils;

import java.util.concurrent.TimeUnit;

public class MusicItemFragment extends BaseViewHolder<Music> {
    public TextView nameText;
    public TextView durationText;
    public TextView tagText;
    public TextView descriptionText;

    @Override
    public void initViews() {
        super.initViews();
        bindViews(getView());
    }

    @Override
    public void bindItem(Music music, HolderState state) {
        super.bindItem(music, state);
        // Rows that fail this check clear whatever the recycled views showed
        // before.
        if (null != music && !TextUtils.isEmpty(music.mName) && MusicSourceType.isSpecialType(music.mType)) {
            nameText.setText(music.mName);
            // mDuration is in seconds and is converted to milliseconds before formatting; 95
            // becomes 95000.
            durationText.setText(TimeFormatUtils.formatElapsed(TimeUnit.SECONDS.toMillis(music.mDuration)));
            // type 3 shows the lip-sync tag and the description instead of the artist
            if (music.mType != 3) {
                // The tag is hidden explicitly because a recycled view may have shown it for a
                // type 3 row.
                tagText.setVisibility(View.GONE);
                descriptionText.setText(music.mArtist);
            } else {
                tagText.setText(R.string.record_lip);
                tagText.setVisibility(View.VISIBLE);
                tagText.setBackground(DrawableFactory.createRoundRectFromColorRes(
                        R.color.color_177fe2, DensityUtils.dpToPx(2)));
                descriptionText.setText(music.mDescription);
            }
            // Checks the text actually set, so a null or empty artist or description in either
            // branch falls back to the same placeholder.
            if (TextUtils.isEmpty(descriptionText.getText())) {
                descriptionText.setText(R.string.unknown_artist);
            }
        } else {
            nameText.setText("");
            durationText.setText("");
            // The tag is hidden, not just emptied, so it takes no space on blank rows.
            tagText.setVisibility(View.GONE);
            descriptionText.setText("");
        }
    }

    public final void bindViews(final  View itemView) {
        nameText = itemView.findViewById(R.id.name);
        durationText = itemView.findViewById(R.id.duration);
        tagText = itemView.findViewById(R.id.tag);
        descriptionText = itemView.findViewById(R.id.description);
    }
}
