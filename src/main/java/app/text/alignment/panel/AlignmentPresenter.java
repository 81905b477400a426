/*
 * Registers one child presenter per alignment icon, keyed by the same view id each child finds in
 * onCreate, and fixes their model types: the current Layout.Alignment and AlignmentPageData.
 */
package app.text.alignment.panel;

import android.text.Layout;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;

public class AlignmentPresenter extends BasePresenter<Layout.Alignment, AlignmentPageData> {

    public AlignmentPresenter() {
        addPresenter(R.id.left_alignment_view, new LeftAlignmentPresenter());
        addPresenter(R.id.center_alignment_view, new CenterAlignmentPresenter());
        addPresenter(R.id.right_alignment_view, new RightAlignmentPresenter());
    }
}
