/*
 * Receives preview frames delivered into buffers queued on the camera and wraps each one as a CPU
 * VideoFrame with the session's rotation, mirror, crop and zoom. Each frame is passed to
 * session.eventListener. The first callback after preview starts also reports the start time and
 * first-frame time to the session callback. After the frame is sent, the byte array is handed back
 * with addCallbackBuffer so the camera can fill it again.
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

public class Camera1BufferPreviewCallback implements Camera.PreviewCallback {

    public final Camera1Session session;

    public Camera1BufferPreviewCallback(Camera1Session session) {
        this.session = session;
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        Log.e("Camera1Session", "setPreviewCallbackWithBuffer");

        // previewStartTime is reset to 0 after reporting, so the timestamps go out once per
        // preview start.
        if (Camera1Session.getPreviewStartTime(session) != 0) {
            Camera1Session.getSessionCallback(session)
                    .onFrameTimestamps(Camera1Session.getPreviewStartTime(session), SystemClock.uptimeMillis());
            Camera1Session.setPreviewStartTime(session, 0);
        }
        Camera1Session.assertCameraThread(session);
        // Frames from any camera other than the session's current one are dropped.
        if (camera != session.camera) {
            Log.e("Camera1Session", "callback from a different camera.");
            return;
        }
        if (bytes == null) {
            Log.e("Camera1Session", "onPreviewFrame provide null bytes");
            return;
        }

        // The pooled buffer receives a copy of the bytes, which lets the original array be
        // returned to the camera at the end.
        FrameBuffer fb = Camera1Session.getFrameBufferPool(session).acquire();
        fb = fb.put(bytes);

        VideoFrame videoFrame = VideoFrame.fromCpuFrame(fb,
                session.previewSize.getWidth(), session.previewSize.getHeight(),
                2,
                Clock.nowMillis());
        FrameHeader.FrameHeaderBuilder builder = FrameHeader.newBuilder();
        builder.setRotation(session.getDisplayOrientation());
        builder.setMirror(session.config.mirror);

        FrameHeader transform = builder.build();

        videoFrame = videoFrame.withTransform(transform);

        CameraUtils2.applyCrop(videoFrame, session.previewScaleRatio, session.previewCropSize, 0);
        videoFrame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
        videoFrame.attributes.setMirror(session.config.mirror);
        videoFrame.attributes.setZoom(session.getHorizontalViewAngle());
        videoFrame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);


        // Once the session deadline has passed, the frame is marked mirrored and the deadline is
        // cleared, so this applies to a single frame.
        if (session.deadline != null && Clock.nowMillis() - session.deadline.timeoutAt >= 0) {
            videoFrame.attributes.setMirror(true);
            session.deadline = null;
        }

        session.eventListener.onFrame(session, videoFrame);
        session.camera.addCallbackBuffer(bytes);
    }
}
