/*
 * Styles the comment dialog's root view on bind, giving it a white rounded-rect background and a
 * height that leaves the top margin dimension uncovered.
 */
package comment.list;

import android.graphics.drawable.Drawable;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;

import app.presenter.BasePresenter;
import app.common.ResourceUtils;
import app.detail.fragment.holder.FragmentHolder;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ScreenUtils;

public class CommentDialogHolder extends BasePresenter<Feed, FragmentHolder> {

    /**
     * Converted from 8dp to pixels once, when the class loads; the first two radius arguments get
     * it, and the last two get 0.
     */
    public static final int cornerRadius = DensityUtils.dpToPx(8f);

    @Override
    public void bind(Feed model, FragmentHolder context) {
        super.bind(model, context);
        Drawable drawable = DrawableFactory.createColorRoundRectFromRes(R.color.color_ffffff,
                cornerRadius, cornerRadius, 0, 0);
        getView().setBackground(drawable);
        // For example, a 2000px real screen height and a 300px margin give a height of 1700px.
        getView().getLayoutParams().height =
                ScreenUtils.getRealScreenHeight() - ResourceUtils
                        .getDimenPx(
                                R.dimen.photo_detail_comment_dialog_margin_top);
    }
}
