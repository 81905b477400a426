/*
 * Click listener that hands every click to the held NoticeActivity's onBackPressed, so a view acts
 * like the back key.
 */
package profile.notice;

import android.view.View;

import com.dalrario.kwik.profile.NoticeActivity;

public class BackClickListener implements View.OnClickListener {
    public final NoticeActivity activity;

    public BackClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
