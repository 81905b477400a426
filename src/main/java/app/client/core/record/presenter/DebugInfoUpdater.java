/*
 * Rebuilds the debug overlay text from one debug info string. It runs through runOnActivity and
 * reads the camera API version, the device model, manufacturer and SDK level, the preview size,
 * and the encoder and orientation from the panel's record delegate. It writes them line by line
 * into the panel's text view, ending with the info string it was built with.
 */
package app.client.core.record.presenter;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.kwai.camerasdk.models.CameraApiVersion;

import app.camera.session.CameraUtils;
import app.camera.core.CameraManager2;
import app.util.ActivityTask;

public class DebugInfoUpdater extends ActivityTask<Activity> {
    public final String info;
    public final DebugInfoPanel panel;

    public DebugInfoUpdater(DebugInfoPanel debugInfoPanel, Activity activity, String info) {
        super(activity);
        this.panel = debugInfoPanel;
        this.info = info;
    }

    @Override
    public void runOnActivity(Activity activity) {
        this.panel.debugInfoView.setVisibility(View.VISIBLE);
        CameraApiVersion apiVersion = CameraManager2.getInstance().getApiVersion();
        // The auto setting names no concrete API, so the version actually in use is looked up from
        // the panel's context instead.
        if (apiVersion == CameraApiVersion.kAndroidCameraAuto) {
            apiVersion = CameraUtils.getCameraApiVersion(DebugInfoPanel.getContext(this.panel));
        }
        String device = Build.MODEL;
        // The manufacturer is added only when the model does not already begin with it. Model
        // ABC-1 from maker Maker gives ABC-1/Maker, while model Maker ABC-1 stays as it is.
        if (!device.startsWith(Build.MANUFACTURER)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(device);
            stringBuilder.append("/");
            stringBuilder.append(Build.MANUFACTURER);
            device = stringBuilder.toString();
        }
        // The SDK level is always appended, so with SDK 34 the first example becomes
        // ABC-1/Maker/34.
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(device);
        stringBuilder2.append("/");
        stringBuilder2.append(Build.VERSION.SDK_INT);
        device = stringBuilder2.toString();
        TextView debugView = this.panel.debugInfoView;
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append(apiVersion.name());
        stringBuilder3.append("/");
        stringBuilder3.append(device);
        // setText replaces whatever the previous update wrote, so each run rewrites the whole
        // overlay instead of growing it. The lines after this one append to it.
        debugView.setText(stringBuilder3.toString());
        debugView = this.panel.debugInfoView;
        stringBuilder3 = new StringBuilder();
        stringBuilder3.append("\nPreview size: w");
        stringBuilder3.append(this.panel.previewView.getWidth());
        stringBuilder3.append("_x_h");
        stringBuilder3.append(this.panel.previewView.getHeight());
        debugView.append(stringBuilder3.toString());
        debugView = this.panel.debugInfoView;
        stringBuilder3 = new StringBuilder();
        stringBuilder3.append("\nHardwareEncode: ");
        stringBuilder3.append(this.panel.recordDelegate.isHardwareEncode());
        debugView.append(stringBuilder3.toString());
        debugView = this.panel.debugInfoView;
        stringBuilder3 = new StringBuilder();
        stringBuilder3.append("\nOrientation: Camera := ");
        stringBuilder3.append(this.panel.recordDelegate.getCameraOrientation());
        debugView.append(stringBuilder3.toString());
        debugView = this.panel.debugInfoView;
        stringBuilder3 = new StringBuilder();
        stringBuilder3.append(", Device := ");
        stringBuilder3.append(this.panel.recordDelegate.getCameraOrientation());
        debugView.append(stringBuilder3.toString());
        this.panel.debugInfoView.append("\n");
        debugView = this.panel.debugInfoView;
        StringBuilder stringBuilder4 = new StringBuilder();
        // Together with the newline appended just before, this leaves a blank line between the
        // device facts and the info text.
        stringBuilder4.append("\n");
        stringBuilder4.append(this.info);
        debugView.append(stringBuilder4.toString());
    }
}
