/*
 * Gives every RecyclerView item 20dp of space above it and adds 50dp below only the last adapter
 * item, so the list ends with extra room.
 */
package app.feed.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

public class FooterSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.top = DensityUtils.dpToPx(20.0f);
        // extra bottom space only below the last item
        if (recyclerView.getChildLayoutPosition(view) == recyclerView.getAdapter().getItemCount()-1){
            // With 10 items, only layout position 9 gets this 50dp bottom gap.
            rect.bottom = DensityUtils.dpToPx(50.0f);
        }else {
            rect.bottom = DensityUtils.dpToPx(0.0f);
        }

    }
}
