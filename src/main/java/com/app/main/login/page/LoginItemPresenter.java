/*
 * Common base that binds each login page presenter to BasePresenter, with untyped data and a
 * SessionHolder model.
 */
package com.app.main.login.page;

import app.login.session.SessionHolder;
import app.presenter.BasePresenter;

public abstract class LoginItemPresenter extends BasePresenter<Object, SessionHolder> {

}
