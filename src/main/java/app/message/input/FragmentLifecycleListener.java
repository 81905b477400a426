/*
 * A fragment lifecycle hook registered by the input panel presenter. Whenever a watched fragment
 * pauses, it tells the host's voice record layout to stop recording.
 */
package app.message.input;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentLifecycleListener extends FragmentManager.FragmentLifecycleCallbacks {
    public final InputPanelPresenter host;

    public FragmentLifecycleListener(InputPanelPresenter host) {
        this.host = host;
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        host.voiceRecordLayout.stopRecord();
    }
}
