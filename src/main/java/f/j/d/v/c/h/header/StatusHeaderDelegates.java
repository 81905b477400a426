/*
 * Builds the header from four parts: two bound to the root view and two to the preview list and
 * tips panel.
 */
package f.j.d.v.c.h.header;

import com.dalrario.kwik.homepage.R;

import app.presenter.BasePresenter;

public class StatusHeaderDelegates extends BasePresenter<Object, StatusHeaderModel> {
    public StatusHeaderDelegates() {
        add(0, new StatusHeaderClickBinder());
        add(0, new StatusHeaderPresenter());
        add(R.id.status_preview, new StatusPreviewDelegate());
        add(R.id.tips_panel, new StatusTipsPanel());
    }
}
