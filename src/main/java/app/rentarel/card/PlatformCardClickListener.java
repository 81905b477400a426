/*
 * Forwards a tap on a platform card to open on the item bound to the presenter, read at click
 * time.
 */
package app.rentarel.card;

import android.view.View;

public class PlatformCardClickListener implements View.OnClickListener {
    private final PlatformCardPresenter presenter;

    public PlatformCardClickListener(PlatformCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        //  点击前往第三方推荐卡片
        presenter.getItem().open(v);
    }
}
