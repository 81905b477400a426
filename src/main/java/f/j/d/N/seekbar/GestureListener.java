/*
 * Slides the panel with the swipe and dismisses the host sheet once the swipe reports it shown.
 */
package f.j.d.N.seekbar;

import ui.swipe.SwipeHelper;

public class GestureListener implements SwipeHelper.SwipeCallback {

    public final GestureSection section;

    public GestureListener(GestureSection section){
        this.section = section;
    }

    @Override
    public void onProgress(float progress) {
        // The offset is height times -progress, floored at 0. A height of 600 and progress -0.25
        // give 150; progress 0.3 gives -180, which becomes 0.
        int finly = (int) ((float) this.section.rootLayout.getMeasuredHeight() * -progress);
        finly = Math.max(0, finly);
        this.section.rootLayout.setTranslationY((float) finly);
    }

    @Override
    public void onShown() {
        GestureSection.stateOf(this.section).editorCore.dismiss();
    }

    @Override
    public void onHidden() {}
}
