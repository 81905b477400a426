package app.camera.session.camera2.ae;

public class AeModeHelper {

    /**
     * Front camera frames are shown mirrored, as the platform shows its own front preview.
     */
    public static boolean needsMirrorScale() {
        return true;
    }
}
