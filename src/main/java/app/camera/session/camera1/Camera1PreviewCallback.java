/*
 * Handles preview frames for a Camera1 session. Each byte array is validated, then copied into a
 * pooled FrameBuffer. A VideoFrame carrying rotation, mirror, crop, zoom and frame source is built
 * from it and handed to session.eventListener, and the array is then returned to the camera with
 * addCallbackBuffer. Frame times come from the session's frame monitor when one is present, which
 * smooths the clock reading. The first frame after a preview start reports the start and arrival
 * times to the session callback and is flagged for stabilization.
 */
package app.camera.session.camera1;

import android.hardware.Camera;
import android.os.SystemClock;

import camera.proto.FrameHeader;

import app.camera.session.CameraUtils2;
import app.pool.Clock;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.VideoFrameSource;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

public class Camera1PreviewCallback implements Camera.PreviewCallback
{

    public final Camera1Session session;

    public Camera1PreviewCallback(Camera1Session session) {
        this.session = session;
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera)
    {
        // Without a frame monitor, the raw clock reading is used as the frame time.
        long now = Clock.nowMillis();
        long renderTimeNs = Camera1Session.getFrameMonitor(session) != null
                ? Camera1Session.getFrameMonitor(session).smoothTimestamp(now) : now;

        // Read before the start time is cleared below, since that reset is what marks later frames
        // as not first.
        boolean isFirstFrame = false;
        if (Camera1Session.getPreviewStartTime(session) != 0)
        {
            isFirstFrame = true;
        }

        if (Camera1Session.getPreviewStartTime(session) != 0) {
            Camera1Session.getSessionCallback(session).onFrameTimestamps(Camera1Session.getPreviewStartTime(session),
                    SystemClock.uptimeMillis());
            Camera1Session.setPreviewStartTime(session, 0);
        }

        Camera1Session.assertCameraThread(session);

        if (camera != session.camera) {
            Log.e("Camera1Session", "callback from a different camera.");
            return;
        }
        // A null array is only logged, together with whether the session reports that the preview
        // can be recovered.
        if (bytes == null) {
            Log.e("Camera1Session", "onPreviewFrame provide null bytes");
            Log.i("Camera1Session", "tryRecoveryPreviewCallBack return : "
                    + Camera1Session.canRecoverPreview(session));
            return;
        }
        // Arrays larger than the buffer size the session computed for its preview are dropped
        // instead of copied.
        if (bytes.length > session.previewBufferSize) {
            Log.i("Camera1Session", "error : bytes.length = " + bytes.length
                    + " > frameSize = " +session.previewBufferSize);
            return;
        }

        FrameBuffer fb = Camera1Session.getFrameBufferPool(session).acquire();

        fb = fb.put(bytes);

        VideoFrame videoFrame = VideoFrame.fromCpuFrame(fb,
                session.previewSize.getWidth(),
                session.previewSize.getHeight(),
                2,
                renderTimeNs);
        FrameHeader.FrameHeaderBuilder builder = FrameHeader.newBuilder();
        builder.setRotation(session.getDisplayOrientation());
        builder.setMirror(session.config.mirror);

        FrameHeader transform = builder.build();

        videoFrame = videoFrame.withTransform(transform);

        CameraUtils2.applyCrop(videoFrame, session.previewScaleRatio, session.previewCropSize, 0);

        videoFrame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
        videoFrame.attributes.setMirror(session.config.mirror);
        videoFrame.attributes.setZoom(session.getHorizontalViewAngle());
        // True only for the first frame to arrive after preview started.
        videoFrame.attributes.setStabilize(isFirstFrame);

        videoFrame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);

        // Once the session deadline has passed, this one frame is marked mirrored and the deadline
        // is cleared.
        if (session.deadline != null && Clock.nowMillis() - session.deadline.timeoutAt >= 0) {
            videoFrame.attributes.setMirror(true);
            session.deadline = null;
        }

        session.eventListener.onFrame(session, videoFrame);
        session.camera.addCallbackBuffer(bytes);
    }
}
