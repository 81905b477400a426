/*
 * Forwards each click to onBackPressed of the TitleBar's host activity, for the title bar's back
 * button.
 */
package app.login.account;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final TitleBar header;

    public BackClickListener(TitleBar titleBar) {
        header = titleBar;
    }

    @Override
    public void onClick(View v) {
        header.getHost().onBackPressed();
    }


}
