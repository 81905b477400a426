/*
 * Helpers for the search screens: a cached photo-column width, state normalization, finding an
 * item's 1-based slot in a mixed result list, the ordered list of enabled search tabs, and
 * pill-shaped keyword chips with an optional status icon. The methods are static and independent,
 * except that the SearchQuery chip builds on the plain-text chip and on getStatusIcon. photoWidth
 * is the only shared state, and it is filled on first use.
 */
package f.j.d.fa.search3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.search.R;
import com.dalrario.widget.FlexLayout;

import app.bridge.AppConfigStore;
import app.feed.model.SearchQuery;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.ScreenUtils;
import app.util.DensityUtils;
import core.common.widget.IconSpan;

import java.util.ArrayList;
import java.util.List;

public final class SearchUtil {
    /**
     * Cached width in px of one photo column, where 0 means not yet computed. Because the field is
     * public, a caller can reset it to 0 to force recomputation.
     */
    public static float photoWidth = 0.0F;

    public static float getPhotoWidth() {
        // Once the value is positive it is returned as is, so later changes to the screen width
        // are not picked up.
        if (photoWidth > 0.0F)
            return photoWidth;
        // Two columns share the screen width minus one divider, e.g. a 1080 px screen with a 4 px
        // divider gives (1080 - 4) / 2 = 538 px.
        photoWidth = ((float)ScreenUtils.getScreenWidth() - ResourceUtils.getDimenPx(R.dimen.search_photo_divider_height)) / 2.0F;
        return photoWidth;
    }

    public static int normalizeState(int state) {
        // Keeps 3 and 4 and maps every other value to 2, e.g. 0 or 5 gives 2.
        return (state == 3) ? 3 : ((state == 4) ? 4 : 2);
    }

    // 1-based position of the object among users, tags, music and pair entries
    public static int getItemPosition(Object object, List list) {
        if (CollectionUtils.isEmpty(list) || object == null)
            return 0;
        int j = 0;
        // A null object or empty list returns 0 before the loop. Users, tags and music take one
        // slot each. A Pair takes two slots, first then second, even when one half is null. Any
        // other element is skipped and not counted. For [user a, Pair(b, c), tag d], a is 1, b is
        // 2, c is 3 and d is 4, and a miss returns 0.
        for (Object obj : list) {
            if (obj instanceof QUser || obj instanceof TagItem || obj instanceof Music) {
                j++;
                if (obj.equals(object))
                    return j;
                continue;
            }
            if (!(obj instanceof Pair))
                continue;
            j++;
            Pair pair = (Pair)obj;
            if (pair.first != null && object.equals(pair.first))
                return j;
            j++;
            if (pair.second != null && object.equals(pair.second))
                return j;
        }
        return 0;
    }

    public static Drawable getStatusIcon(SearchQuery hotWord) {
        // hotWord must be non-null. Status 2 maps to the hot icon and 1 to the new icon. Any other
        // value gives null, so callers show no icon.
        if (hotWord.mStatus == 2)
            return ResourceUtils.getDrawableRes(R.drawable.ic_search_hot);
        if (hotWord.mStatus == 1)
            return ResourceUtils.getDrawableRes(R.drawable.ic_search_new);
        return null;
    }

    public static List<String> getSearchTypes() {
        // The configured tab order wins, and only when it is empty are the four default tabs used,
        // in the fixed order user, music, tag, photo.
        List<String> types = AppConfigStore.getSearchTabSequence();
        if (CollectionUtils.isEmpty(types)) {
            types = new ArrayList<>();
            types.add("user");
            types.add("music");
            types.add("tag");
            types.add("photo");
        }
        // Disabled feature flags remove the matching tabs, and photo has no flag here, so it
        // stays. List.remove drops only the first occurrence of each name. When the configured
        // list is used, these removals change that same list object.
        List<String> originalTypes = AppConfigStore.getDisabledFeatures();
        if (!CollectionUtils.isEmpty(originalTypes)) {
            if (originalTypes.contains("userSearch"))
                types.remove("user");
            if (originalTypes.contains("musicSearch"))
                types.remove("music");
            if (originalTypes.contains("tagSearch"))
                types.remove("tag");
        }
        return types;
    }

    public static TextView createKeywordView(Context context, String keyword) {
        int paddingXDp = DensityUtils.dpToPx(12.0F);
        int paddingYDp = DensityUtils.dpToPx(6.0F);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new FlexLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(keyword);
        textView.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_82));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimenPx(R.dimen.text_size_14));
        textView.setPadding(paddingXDp, paddingYDp, paddingXDp, paddingYDp);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Measuring with unspecified specs after the text, size and padding are set gives the
        // chip's natural height, which the background needs before layout runs.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = textView.getMeasuredHeight();
        // A corner radius of half the height rounds both ends into a pill, e.g. a chip 40 px tall
        // gets radius 20.
        textView.setBackground(DrawableFactory.createRoundRectDrawableFromColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_4), height / 2));
        return textView;
    }

    public static TextView createKeywordView(Context context, SearchQuery hotWord) {
        // The plain chip is built first, so the padding, colors and pill background come from the
        // String overload.
        TextView textView = createKeywordView(context, hotWord.mKeyword);
        Drawable hotDrawable = getStatusIcon(hotWord);
        if (hotDrawable != null) {
            int iconSize = DensityUtils.dpToPx(30.0F);
            int iconDp = DensityUtils.dpToPx(9.0F);
            IconSpan tagDrawable = new IconSpan(getStatusIcon(hotWord), null);
            tagDrawable.setSize(iconSize, iconDp);
            // Three leading spaces are added: the span below covers only the first, which leaves
            // two spaces between the icon and the keyword.
            String keyword = "   " + textView.getText().toString();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(keyword);
            // Text typed at the span edges does not join the icon.
            spannableStringBuilder.setSpan(tagDrawable, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        }
        return textView;
    }
}
