/*
 * Header row above the hot-word chips, with a refresh icon wired to PageCallback.onRetry, which in
 * SearchFragment drops the cached hot words and reloads.
 */
package f.j.d.fa.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.ui.drawable.DrawableFactory;

import com.dalrario.kwik.search.R;

import f.j.d.fa.callback.PageCallback;
import f.j.d.fa.search2.SearchLogger;

public class TrendingTitleHolder extends BaseViewHolder<Object> implements View.OnClickListener {

    public TextView title;
    public ImageView icon;
    public PageCallback listener;

    public TrendingTitleHolder(PageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        title = (TextView) findView(R.id.item_title);
        icon = (ImageView) findView(R.id.item_icon);

        icon.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_refresh, R.color.color_000000_alpha_38));
        // The icon starts out hidden, so the click path only runs if the icon is made visible.
        icon.setVisibility(View.GONE);

        title.setText(R.string.search_trending_now);

        icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.item_icon) {
            // The click is logged even when no listener is set.
            SearchLogger.sendReplacementBox();
            if(listener != null) {
                listener.onRetry();
            }
        }
    }
}
