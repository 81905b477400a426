/*
 * Binds the down-arrow image and makes a tap on it dismiss the CommentDialogFragment that is the
 * parent of the holder's fragment.
 */
package comment.list;

import android.widget.ImageView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;

import app.presenter.BasePresenter;
import app.detail.comment.CommentDialogFragment;
import app.detail.fragment.holder.FragmentHolder;
import app.ui.drawable.DrawableFactory;
import app.util.click.ClickBinder;

public class CommentArrowHolder extends BasePresenter<Feed, FragmentHolder> {

    public ImageView arrowView;

    @Override
    public void onInit() {
        super.onInit();
        arrowView = (ImageView) findView(R.id.iv_comment_arrow);
    }

    public void dismissFragment() {
        // Precondition: the holder's fragment has either a CommentDialogFragment parent or no
        // parent at all.
        CommentDialogFragment fragment = (CommentDialogFragment) getHolder().getFragment()
                .getParentFragment();
        // Dismissal happens only when the dialog exists, its activity is present and not
        // finishing, and the dialog is not already being removed; otherwise a tap does nothing.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()
                && !fragment
                .isRemoving()) {
            fragment.dismiss();
        }
    }

    @Override
    public void bind(final Feed model, final FragmentHolder context) {
        super.bind(model, context);
        arrowView.setImageDrawable(
                DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_arrow_down,
                        R.color.color_000000_alpha_38, 0, false));
        // ClickBinder routes each tap to dismissFragment, which checks the dialog's state at tap
        // time rather than at bind time.
        ClickBinder.bindClick(arrowView, v -> dismissFragment());
    }
}
