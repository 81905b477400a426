/*
 * Wraps a token and a profile id as text whose whole length is one clickable ColorURLSpan pointing
 * at a profile uri. The span and styled text are transient and are rebuilt by buildSpan when
 * absent. getSpannedText restyles the same span object on every call.
 */
package f.j.d.oa.profilelink;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QPhoto;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.util.ColorURLSpan;

public class ProfileLinkSpan {
    transient public SpannableString styledText;
    transient public ColorURLSpan link;
    public String text;
    public String profileId;

    public ProfileLinkSpan(String token, String id) {
        this.text = token;
        this.profileId = id;
        buildSpan();
    }

    /**
     * If styledText is null, as it is after deserialisation because the field is transient, the
     * span is rebuilt before styling. All callers share one span, so the colour, photo and source
     * page from the latest call apply everywhere the returned text is shown.
     */
    public CharSequence getSpannedText(String sourcePage, int color, QPhoto qPhoto) {
        if (styledText == null) {
            buildSpan();
        }
        link.setTextColor(color);
        link.setPhoto(qPhoto);
        link.setSourcePage(sourcePage);
        return styledText;
    }

    public final void buildSpan() {
        SpannableString spannableString = new SpannableString(text);

        // The current user's own id links to their own profile page
        String spanTarget;
        if (TextUtils.equals(Me.getInstance().getUserId(), profileId)) {
            spanTarget = "ikwai://myprofile";
        } else {
            spanTarget = "ikwai://profile/" + profileId;
        }
        ColorURLSpan link = new ColorURLSpan(spanTarget, null, text)
                .setTransitionAnims(R.anim.slide_in_from_right, R.anim.placehold_anim)
                .setFinishAnims(R.anim.placehold_anim, R.anim.slide_out_to_right)
                .setOpenInMusicApp(true);
        // The span covers the whole text, from 0 to its length, and is exclusive at both ends, so
        // text inserted at either edge is not linked.
        spannableString.setSpan(link, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span is kept so getSpannedText can restyle it without building it again.
        this.link = link;
        styledText = spannableString;
    }
}
