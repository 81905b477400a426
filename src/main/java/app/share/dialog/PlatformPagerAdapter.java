/*
 * Splits the platform list into pages of eight and shows each page as a four-column grid inside a
 * ViewPager. instantiateItem inflates a RecyclerView per page, fills a new PlatformAdapter with
 * that page's slice from getPageItems and adds the view to the container; destroyItem removes it
 * again. The page view itself is the key object, which isViewFromObject compares by identity.
 */
package app.share.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.util.DensityUtils;
import app.util.ViewUtils;
import com.app.widget.decoration.PaddingItemDecoration;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;

import java.util.ArrayList;
import java.util.List;

public class PlatformPagerAdapter extends PagerAdapter {

    /**
     * Vertical padding in pixels for each grid, computed once when the class loads.
     */
    public static final int PAGE_PADDING = DensityUtils.dpToPx(10.0F);

    public List<SharePlatformItem> platforms = new ArrayList<>();
    public final SharePlatformDialog dialog;

    public PlatformPagerAdapter(SharePlatformDialog owner) {
        this.dialog = owner;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = (RecyclerView) ViewUtils.inflate(container, R.layout.share_viewpager_item);
        Context context = container.getContext();
        // Four columns with eight items per page gives at most two rows per page.
        final int size = 4;
        recyclerView.setLayoutManager(new GridLayoutManager(context, size));
        recyclerView.addItemDecoration(new PaddingItemDecoration(0, PAGE_PADDING, 0, PAGE_PADDING));
        PlatformAdapter pageAdapter = new PlatformAdapter(dialog);
        pageAdapter.setItems(getPageItems(position));
        recyclerView.setAdapter(pageAdapter);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public int getCount() {
        final int pageSize = 8;
        // Rounds up so a partial last page still counts: 9 platforms give ceil(9 / 8) = 2 pages,
        // and an empty list gives 0 pages.
        return (int) Math.ceil((double) platforms.size() / pageSize);
    }

    public final List<SharePlatformItem> getPageItems(int position) {
        final int pageSize = 8;
        // Exclusive end of the slice, clipped to the list size: with 10 platforms, page 1 runs
        // from index 8 to min(10, 16) - 1 = 9, giving two items.
        int count = Math.min(platforms.size(), position * pageSize + pageSize);
        List<SharePlatformItem> items = new ArrayList<>();
        for (int i = position * pageSize; i <= count - 1; i++) {
            items.add(platforms.get(i));
        }
        return items;
    }

    @Override
    public boolean isViewFromObject(View view, Object item) {
        return view == item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setPlatforms(List<SharePlatformItem> items) {
        platforms.clear();
        platforms.addAll(items);
        // Tells the ViewPager the page count may have changed.
        notifyDataSetChanged();
    }
}
