/*
 * Click handler for the trailing "more" row. It forwards to TagMorePresenter.onMoreClick for the
 * presenter it was created with.
 */
package feed.tagrecommend.item;

import android.view.View;

public class TagMoreClickListener implements View.OnClickListener {
    public final TagMorePresenter presenter;

    public TagMoreClickListener(TagMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        TagMorePresenter.onMoreClick(this.presenter);
    }
}
