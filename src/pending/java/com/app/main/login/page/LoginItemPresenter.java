package com.app.main.login.page;

import app.login.session.SessionHolder;
import com.app.main.presenter.BasePresenter;

public abstract class LoginItemPresenter extends BasePresenter<Object, SessionHolder> {

}
