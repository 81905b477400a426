/*
 * Lists tags as centered, clickable TextViews built in code rather than inflated, each bound by a
 * CityTabPresenter that receives the adapter's tagText.
 */
package find.friends.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.findfriends.card.CityTabPresenter;
import app.util.DensityUtils;

public class HashTagAdapter extends ItemAdapter {
    /**
     * Pixel sizes converted once at class load from 6dp, 11.5dp and 8dp respectively.
     */
    public static final int gapHorizontal = DensityUtils.dpToPx(6.0f);
    public static final int topMargin = DensityUtils.dpToPx(11.5f);
    public static final int padding = DensityUtils.dpToPx(8.0f);
    public String tagText;

    public HashTagAdapter(String tagText) {
        this.tagText = tagText;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // There is a single view kind, so viewType is ignored.
        TextView textView = new TextView(parent.getContext());
        textView.setClickable(true);
        // Full width minus 6dp on each side, 11.5dp above each item and 8dp padding above and
        // below the text.
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = gapHorizontal;
        params.leftMargin = gapHorizontal;
        params.topMargin = topMargin;
        textView.setPadding(0, padding, 0, padding);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public BaseViewHolder createPresenter(int viewType) {
        BaseViewHolder holder = new BaseViewHolder<>();
        // Every holder gets the tagText held at the time it is created; changing the field later
        // only affects holders created afterwards.
        holder.addPresenter(0, new CityTabPresenter(this.tagText));
        return holder;
    }
}
