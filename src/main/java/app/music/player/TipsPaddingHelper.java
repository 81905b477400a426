/*
 * Placeholder manager for MusicListFragment pages that places the empty and error tips near the
 * top. In both views, the tips_root LinearLayout is aligned to the top and centred horizontally,
 * with MusicListFragment.tipsTopOffset (72 dp) of top padding.
 */
package app.music.player;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrario.kwik.music.R;

import app.page.BaseRecyclerFragment;
import app.sheet.PlaceholderManager;

public class TipsPaddingHelper extends PlaceholderManager {

    public final MusicListFragment owner;

    public TipsPaddingHelper(MusicListFragment owner, BaseRecyclerFragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void onEmptyViewCreated(View emptyView) {
        super.onEmptyViewCreated(emptyView);
        // Both layouts must contain a LinearLayout with id tips_root, or the cast and the calls
        // below fail.
        LinearLayout tips_root = (LinearLayout) emptyView.findViewById(R.id.tips_root);
        tips_root.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tips_root.setPadding(0, MusicListFragment.tipsTopOffset, 0, 0);
    }

    @Override
    public void onErrorViewCreated(View errorView) {
        super.onErrorViewCreated(errorView);
        LinearLayout tips_root = (LinearLayout) errorView.findViewById(R.id.tips_root);
        tips_root.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tips_root.setPadding(0, MusicListFragment.tipsTopOffset, 0, 0);
    }
};
