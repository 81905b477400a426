/*
 * Base for the detail-screen presenters. It exposes the caller context as the detail card and
 * checks whether that card's feed is local.
 */
package app.detail.bottombar;

import app.detail.card.DetailCardBase;
import com.dalrario.kwik.detail.DetailFeed;
import app.presenter.BasePresenter;

abstract public class BaseDetailPresenter extends BasePresenter<DetailFeed, DetailCardBase> {

    public DetailCardBase getCard() {
        return getCallerContext();
    }

    public boolean isOwnFeed() {
        // local feeds carry this source type
        return getCard().detailParams.requestId == 2147483639;
    }
}
