/*
 * Shows the About page by inflating its layout and handing the root view to an AboutMenu, which
 * the activity creates, binds and destroys along with itself.
 */
package com.dalrario.kwik.settings.about;

import android.os.Bundle;

import com.dalrario.kwik.settings.R;

import app.about.page.AboutMenu;
import app.activity.BaseActivity;

/** The About page: logo, version, rate, terms. */
public class AboutUsActivity extends BaseActivity {
    private AboutMenu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        menu = new AboutMenu();
        // The menu needs about_root, so setContentView must run first or findViewById returns
        // null.
        menu.create(findViewById(R.id.about_root));
        menu.bind(null, this);
    }

    @Override
    protected void onDestroy() {
        // The menu is destroyed before the base activity's own teardown runs.
        menu.destroy();
        super.onDestroy();
    }

    @Override
    public String getPageUrl() {
        return "ks://about";
    }
}
