/*
 * Keeps the recycler view horizontally aligned with the time axis scroll view. onCreate finds both
 * views, and onBind attaches ScrollSyncListener. That listener reads the views through the static
 * accessors and replays each scroll delta on the recycler view. onCreate must precede onBind,
 * because the listener is added to the scroll view found there.
 */
package f.j.d.ka.f.a.timeaxis;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.sticker.R;
import com.dalrario.widget.CustomHorizontalScrollView;

import app.sticker.edit2.BaseStickerFragment;
import app.sticker.edit2.StickerFragmentContext;
import app.sticker.state2.StickerEditState;

public class TimeAxisPanel extends BaseStickerFragment {
    public RecyclerView recyclerView;
    public CustomHorizontalScrollView scrollView;

    public static CustomHorizontalScrollView getScrollView(TimeAxisPanel panel) {
        return panel.scrollView;
    }

    public static RecyclerView getRecyclerView(TimeAxisPanel panel) {
        return panel.recyclerView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        scrollView = (CustomHorizontalScrollView) findViewById(R.id.time_axis_scroll_view);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBind(StickerEditState stickerEditState, StickerFragmentContext stickerFragmentContext) {
        super.onBind(stickerEditState, stickerFragmentContext);
        scrollView.addScrollListener(new ScrollSyncListener(this));
    }
}
