/*
 * Hands itself to UriRouter in onCreate, after the base activity setup, and reports a fixed page
 * name and URL; the page enter and exit callbacks do nothing.
 */
package com.dalrario.kwik.transfer.urirouter;

import android.os.Bundle;

import app.activity.BaseActivity;
import app.shared.core.framework.activity.PageCallbacks;
import app.router.action.UriRouter;

/**
 * Routes the incoming uri to its target page.
 */
public class UriRouterActivity extends BaseActivity implements PageCallbacks {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UriRouter(this).route();
    }

    @Override
    public String getPageName() {
        return "URI_ROUTER";
    }

    @Override
    public String getUrl() {
        return "ks://uri_router";
    }

    @Override
    public void onPageEnter() {

    }

    @Override
    public void onPageExit() {

    }
}
