package app.detail.comment.item;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.detail.R;

/**
 * Narrows the reply name when its right edge would run into the time text placed before the like
 * view.
 */
public class ReplyNameLayoutListener implements View.OnLayoutChangeListener {
    public final ReplyNamePresenter owner;
    public View likeView;
    public TextView timeView;

    public ReplyNameLayoutListener(ReplyNamePresenter owner) {
        this.owner = owner;
        likeView = ReplyNamePresenter.getContentView(owner).findViewById(R.id.tv_comment_like);
        timeView = (TextView) ReplyNamePresenter.getParentView(owner).findViewById(R.id.tv_comment_time);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Measured from the time text's paint, so the result follows its current text and size.
        int timeWidth = (int) timeView.getPaint().measureText(timeView.getText().toString());
        // shrink the reply name when it would overlap the time text next to the like count
        if (likeView.getX() - timeWidth - ReplyNamePresenter.getSpacing() < ReplyNamePresenter.getReplyNameView(owner).getX()
                + ReplyNamePresenter.getReplyNameView(owner).getWidth()) {
            // Example in pixels: like view at x 300, time 60 wide, spacing 18, name at x 100 and
            // 150 wide. 222 is less than 250, so the excess is 10 and the new width is 122. The
            // name then ends at 222.
            int exceedWidth = (int) (ReplyNamePresenter.getReplyNameView(owner).getX() + ReplyNamePresenter.getReplyNameView(owner).getMeasuredWidth() - likeView.getX() + timeWidth);
            int width = ReplyNamePresenter.getReplyNameView(owner).getWidth() - exceedWidth - ReplyNamePresenter.getSpacing();
            // Posted instead of applied inside this layout callback. A width of zero or less falls
            // back to the minimum width. Only a new width is set, as setting one lays the row out
            // again.
            int maxWidth = width <= 0 ? ReplyNamePresenter.getMinWidth() : width;
            if (maxWidth != ReplyNamePresenter.getReplyNameView(owner).getMaxWidth()) {
                ReplyNamePresenter.getReplyNameView(owner).post(() -> ReplyNamePresenter.getReplyNameView(owner).setMaxWidth(maxWidth));
            }
        }
    }
}
