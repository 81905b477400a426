/*
 * Shows the profile login screen, with one presenter for each of the title, the phone, Facebook,
 * Google and Instagram logins, and the privacy views. The activity lifecycle drives the
 * PresenterRegistry. onViewCreated builds it and binds it to the inflated layout.
 * onActivityCreated, which Android calls after onViewCreated, binds a SessionHolder that carries
 * the host activity. onDestroyView destroys the registry and drops it. Creating the fragment also
 * starts a LoginTracker session with source 64.
 */
package com.dalrario.kwik.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.activity.BaseActivity;
import app.sheet.ListeningBaseFragment;
import com.app.main.login.page.FacebookLoginPresenter;
import com.app.main.login.page.GoogleLoginPresenter;
import com.app.main.login.page.InstagramLoginPresenter;
import com.app.main.login.page.PhoneLoginPresenter;
import com.app.main.login.page.PrivacyPresenter;
import com.app.main.login.page.TitlePresenter;
import app.login.session.SessionHolder;
import app.login.stats.LoginTracker;
import app.presenter.BasePresenter;

public class ProfileLoginFragment extends ListeningBaseFragment {

    /**
     * Null from onDestroyView until the next onViewCreated, so it is valid only while a view
     * exists.
     */
    public PresenterRegistry binder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_login, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SessionHolder session = new SessionHolder();
        // The cast requires the host activity to be a BaseActivity; any other host throws here.
        session.session = (BaseActivity) getActivity();
        // No model is bound, only the session holder carrying the activity.
        binder.bind(null, session);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginTracker.startSession(64);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.destroy();
        // A destroyed registry binds no more, so the next view gets a new one.
        binder = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The registry is built and bound to views once per view.
        if (binder == null) {
            binder = new PresenterRegistry();
            binder.create(view);
        }
    }

    /**
     * Presenters bound to the views of fragment_profile_login.
     */
    static class PresenterRegistry extends BasePresenter<Object, SessionHolder> {
        /**
         * Each presenter is tied to the view id it drives in fragment_profile_login, so a layout
         * id change must be made here too.
         */
        public PresenterRegistry() {
            add(R.id.tv_login_title, new TitlePresenter());
            add(R.id.tv_login_phone, new PhoneLoginPresenter());
            add(R.id.tv_login_facebook, new FacebookLoginPresenter());
            add(R.id.tv_login_google, new GoogleLoginPresenter());
            add(R.id.tv_login_instagram, new InstagramLoginPresenter());
            add(R.id.tv_login_privacy, new PrivacyPresenter());
        }
    }
}
