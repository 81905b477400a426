/*
 * Shows the countdown on the verify-code view: each tick writes the given value into the seconds
 * text, and at the end the view shows the re-get text and is enabled again, undoing the disable
 * done on click.
 */
package app.changephone.countdown;

import com.dalrario.kwik.R;

import app.common.ResourceUtils;

public class CountdownUiListener implements VerifyCodeRequester.CountdownListener {

    public final VerifyClickListener owner;

    public CountdownUiListener(VerifyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        owner.view.setText(R.string.reget);
        owner.view.setEnabled(true);
    }

    @Override
    public void onProgress(int interval) {
        owner.view.setText(ResourceUtils.getFormattedString(R.string.num_second, interval));
    }
}
