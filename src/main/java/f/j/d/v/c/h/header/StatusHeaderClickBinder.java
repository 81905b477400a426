/*
 * Makes the whole header view open the status list for the statuses held in the header model.
 */
package f.j.d.v.c.h.header;

import app.home.status.StatusListLauncher;
import app.presenter.BasePresenter;

public class StatusHeaderClickBinder extends BasePresenter<Object, StatusHeaderModel> {
    @Override
    public void onBind(Object obj, StatusHeaderModel model) {
        super.onBind(obj, model);
        if (!isBound()) {
            // The lambda keeps the model passed on this bind, and the listener is only set while
            // isBound() is false.
            getView().setOnClickListener(view -> StatusListLauncher.launchStatusList(getContext(), model.statuses));
        }
    }
}
