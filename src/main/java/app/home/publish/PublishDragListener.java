/*
 * Relays each vertical drag delta from a VerticalDragView to PublishFragment, which resizes its
 * upload progress list by that amount.
 */
package app.home.publish;

import com.dalrario.kwik.homepage.publish.view.VerticalDragView;

public class PublishDragListener implements VerticalDragView.DragListener {
    public final PublishFragment fragment;

    public PublishDragListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrag(float deltaY) {
        PublishFragment.forwardDrag(fragment, deltaY);
    }
}
