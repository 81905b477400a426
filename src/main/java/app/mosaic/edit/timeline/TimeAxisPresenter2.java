/*
 * Shows the frame list and the time axis scroller. It links them through TimeAxisScrollListener,
 * so scrolling the time axis moves the frame list by the same amount.
 */
package app.mosaic.edit.timeline;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.edit.R;
import com.dalrario.widget.CustomHorizontalScrollView;

import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.state.MosaicState;

public final class TimeAxisPresenter2 extends TimelinePresenter {

    public RecyclerView frameView;

    public CustomHorizontalScrollView timeAxisScrollView;

    @Override
    public void bindViews() {
        super.bindViews();
        frameView = findViewById(R.id.frame_view);
        timeAxisScrollView = findViewById(R.id.time_axis_scroll_view);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBind(MosaicState model, MosaicBundle bundle) {
        super.onBind(model, bundle);
        frameView.setVisibility(View.VISIBLE);
        timeAxisScrollView.setVisibility(View.VISIBLE);
        // The scroll listener is added on the first bind only.
        if (!isBound()) {
            // A second listener would make each scroll move the frame list once per listener.
            timeAxisScrollView.addScrollListener(new TimeAxisScrollListener(this));
        }
    }

}
