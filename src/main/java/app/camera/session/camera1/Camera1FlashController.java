/*
 * Tracks and sets the Camera1 flash mode for a session, translating between the FlashMode enum and
 * Camera1's flash-mode strings. reset() sets the mode to off and refreshes the supported list from
 * the camera. setFlashMode() edits the parameters through applyFlashMode() and pushes them back
 * only when that reports a change. The getters return the cached fields without querying the
 * camera.
 */
package app.camera.session.camera1;

import android.hardware.Camera;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import java.util.List;

public final class Camera1FlashController implements FlashController
{

    public FlashMode flashMode = FlashMode.FLASH_MODE_OFF;
    /**
     * Stays empty until reset() reads the camera's list.
     */
    public FlashMode[] supportedFlashModes = new FlashMode[0];

    public final Camera1Session session;

    public Camera1FlashController(Camera1Session session)
    {
        this.session = session;
    }

    /**
     * Returns true when the parameters were edited and must be applied. If the new mode is
     * supported, it is set. If the new mode is unsupported but the current one is supported,
     * nothing changes. If neither is supported, including when the supported list is null, flash
     * is forced off. For example, asking for torch on a camera listing only off and on, while the
     * mode is on, returns false. With null parameters the mode is only recorded.
     */
    public final boolean applyFlashMode(Camera.Parameters parameters, FlashMode flashMode)
    {
        if (parameters == null)
        {
            this.flashMode = flashMode;
            return false;
        }

        String oldFlashMode = toFlashModeString(this.flashMode);
        String newFlashMode = toFlashModeString(flashMode);
        List<String> supportedModes = parameters.getSupportedFlashModes();
        if (supportedModes != null && supportedModes.contains(newFlashMode))
        {
            parameters.setFlashMode(newFlashMode);
            this.flashMode = flashMode;
            return true;
        } else if (supportedModes != null && supportedModes.contains(oldFlashMode))
        {
            return false;
        } else
        {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.flashMode = FlashMode.FLASH_MODE_OFF;
            return true;
        }
    }

    /**
     * The string must not be null, since switching on a null String throws. Unknown strings map to
     * off, so the supported list can hold off more than once.
     */
    public static FlashMode parseFlashMode(String mode)
    {
        switch (mode)
        {
            case Camera.Parameters.FLASH_MODE_OFF:
                return FlashMode.FLASH_MODE_OFF;
            case Camera.Parameters.FLASH_MODE_AUTO:
                return FlashMode.FLASH_MODE_AUTO;
            case Camera.Parameters.FLASH_MODE_ON:
                return FlashMode.FLASH_MODE_ON;
            case Camera.Parameters.FLASH_MODE_TORCH:
                return FlashMode.FLASH_MODE_TORCH;
            case Camera.Parameters.FLASH_MODE_RED_EYE:
                return FlashMode.FLASH_MODE_RED_EYE;
            default:
                return FlashMode.FLASH_MODE_OFF;
        }
    }

    public static String toFlashModeString(FlashMode flashMode)
    {
        switch (flashMode)
        {
            case FLASH_MODE_OFF:
                return Camera.Parameters.FLASH_MODE_OFF;
            case FLASH_MODE_AUTO:
                return Camera.Parameters.FLASH_MODE_AUTO;
            case FLASH_MODE_ON:
                return Camera.Parameters.FLASH_MODE_ON;
            case FLASH_MODE_TORCH:
                return Camera.Parameters.FLASH_MODE_TORCH;
            case FLASH_MODE_RED_EYE:
                return Camera.Parameters.FLASH_MODE_RED_EYE;
            default:
                return Camera.Parameters.FLASH_MODE_OFF;
        }
    }

    @Override
    public FlashMode getFlashMode()
    {
        return flashMode;
    }

    @Override
    public FlashMode[] getSupportedFlashModes()
    {
        return supportedFlashModes;
    }

    /**
     * Setting the cached mode to off writes no parameters. The supported list is replaced only
     * when the camera returns one, and a runtime error while reading it is printed and leaves the
     * old list.
     */
    @Override
    public void reset()
    {
        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null)
        {
            return;
        }
        this.flashMode = FlashMode.FLASH_MODE_OFF;

        try
        {
            List<String> supportedModes = parameters.getSupportedFlashModes();
            if (supportedModes != null)
            {
                FlashMode[] newModes = new FlashMode[supportedModes.size()];
                int i = 0;
                for (String mode : supportedModes)
                {
                    newModes[i] = parseFlashMode(mode);
                    i++;
                }
                this.supportedFlashModes = newModes;
            }
        } catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void setFlashMode(FlashMode flashMode)
    {
        // A same-mode request returns before touching the camera.
        if (this.flashMode == flashMode)
        {
            return;
        }
        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null)
        {
            return;
        }

        if (applyFlashMode(parameters, flashMode))
        {
            Log.d("Camera1FlashController",
                    "setFlashMode mode = " + this.flashMode);
            session.applyParameters(parameters);
        }
    }
}
