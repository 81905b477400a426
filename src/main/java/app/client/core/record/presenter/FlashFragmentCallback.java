/*
 * Turns the torch off and deselects the flash button whenever a fragment watched through
 * addFragmentCallback is paused.
 */
package app.client.core.record.presenter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import com.kwai.camerasdk.videoCapture.cameras.FlashController;

public class FlashFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final FlashToggleController flashToggleController;

    public FlashFragmentCallback(FlashToggleController flashToggleController) {
        this.flashToggleController = flashToggleController;
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        boolean torchOn = this.flashToggleController.recordDelegate.getFlashMode() == FlashController.FlashMode.FLASH_MODE_TORCH;
        FlashToggleController flashToggleController = this.flashToggleController;
        // Acts only when flash is supported and the torch is on. In any other mode, such as off,
        // nothing changes.
        if (flashToggleController.recordDelegate.isFlashSupported(flashToggleController.activity) && torchOn) {
            // The button is deselected along with the mode, so the next tap sees a non-torch mode
            // and turns the torch back on.
            this.flashToggleController.recordDelegate.setFlashMode(FlashController.FlashMode.FLASH_MODE_OFF);
            this.flashToggleController.flashView.setSelected(false);
        }
    }
}
