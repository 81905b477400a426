/*
 * Forwards PosterLayout callbacks to PosterLayoutPresenter and to stats reporting. Background
 * updates and edit starts both send the node to onNodeIconClick. Background updates, activation
 * and deletion each report a click; the remaining callbacks do nothing.
 */
package app.poster.edit;

import android.view.View;

import com.dalrario.kwik.poster.widget.PosterLayout;

import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;
import f.j.d.W.e.PosterStatsReporter;

public class PosterNodeListener implements PosterLayout.PosterListener {
    public final PosterLayoutPresenter presenter;

    public PosterNodeListener(PosterLayoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAdded(View view, PosterInfo poster, PosterNode node, int type) {}

    @Override
    public void onViewDetached(View view, PosterNode node) {
    }

    @Override
    public void onBackgroundViewUpdated(View view, PosterInfo poster, PosterNode node, int hintResId, boolean fromIcon) {
        presenter.onNodeIconClick(view, node);

        // fromIcon decides the report: an icon tap is reported as a background click tagged
        // "icon", and anything else as a node edit click.
        if (fromIcon) {
            PosterStatsReporter.reportBackgroundClick("icon");
        } else {
            PosterStatsReporter.reportNodeClick(node, "CLICK_POSTER_NODE_EDIT");
        }
    }

    @Override
    public void onViewTransformed(View view, PosterInfo poster, PosterNode node, int hintResId) {}

    @Override
    public void onViewActivated(View view, PosterInfo poster, PosterNode node) {
        PosterStatsReporter.reportNodeClick(node, "CLICK_POSTER_NODE_SCALE");
    }

    @Override
    public void onViewEditStart(View view, PosterInfo poster, PosterNode node, int state) {
        // Routes the node the same way as a background update, but reports nothing.
        presenter.onNodeIconClick(view, node);
    }

    @Override
    public void onViewReordered(View view, int viewType, int startIndex, PosterInfo poster, PosterNode node) {}

    @Override
    public void onViewDeleting(View view, PosterInfo poster, PosterNode node) {
        PosterStatsReporter.reportNodeClick(node, "CLICK_POSTER_NODE_REMOVE");
    }
}
