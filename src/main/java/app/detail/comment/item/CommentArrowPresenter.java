/*
 * Paints the small triangle arrow of a comment row: findViews looks up the image view, and each
 * bind sets its background to a tinted copy of the triangle drawable.
 */
package app.detail.comment.item;

import android.widget.ImageView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.ui.drawable.DrawableFactory;

public class CommentArrowPresenter extends BaseViewHolder<DetailComment> {
    public ImageView arrowView;

    @Override
    public void findViews() {
        super.findViews();
        arrowView = (ImageView) findViewById(R.id.iv_comment_arrow);
    }

    @Override
    public void onBind(DetailComment data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);
        // Unlike the white row background in CommentClickPresenter, this drawable is rebuilt and
        // set on every bind, not only the first.
        arrowView.setBackground(DrawableFactory.createTintedDrawable(R.drawable.ic_comment_triangle, R.color.color_000000_alpha_87));
    }
}
