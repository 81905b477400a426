/*
 * Handles a captured Camera1 picture and reports capture timing to the capture listener. The bytes
 * are decoded into a bitmap, and its pixels are wrapped in a VideoFrame with the session's
 * rotation, crop and zoom. The EXIF orientation and size are rewritten, and the frame is sent
 * through the session callback. The capture listener receives both the timing info and the EXIF,
 * then is cleared so it serves a single capture. Without zero shutter lag, the preview is
 * restarted afterwards.
 */
package app.camera.session.camera1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.SystemClock;

import camera.proto.CameraConfig;
import camera.proto.FrameHeader;

import app.camera.session.CameraUtils;
import app.camera.session.CameraUtils2;
import app.pool.Clock;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.VideoFrameSource;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import java.nio.ByteBuffer;

public class TakePictureCallback implements Camera.PictureCallback
{
    public final Camera1Session session;
    public final CameraSession.SessionCallback sessionCallback;


    public TakePictureCallback(Camera1Session session, CameraSession.SessionCallback sessionCallback)
    {
        this.session = session;
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera)
    {
        if (Camera1Session.getCaptureListener(session) != null)
        {
            CameraController.CaptureInfo info = new CameraController.CaptureInfo();
            // Elapsed time since the capture started, in uptime milliseconds.
            info.timestamp = SystemClock.uptimeMillis() - Camera1Session.getCaptureStartTime(session);
            info.zeroShutterLag = Camera1Session.isZslEnabled(session);
            Camera1Session.getCaptureListener(session).onPictureResult(info);
        }

        long now = Clock.nowMillis();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Sized at four bytes per pixel, so a 4000 by 3000 picture needs 48,000,000 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(4 * bitmap.getWidth() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);

        FrameBuffer fb = new FrameBuffer(buffer);
        // EXIF is read from the original encoded bytes, not from the decoded pixels.
        ExifInterface exif = CameraUtils.createExifInterface(session.context, bytes);

        int rotation = session.getDisplayOrientation();

        VideoFrame videoFrame = VideoFrame.fromCpuFrame(fb, bitmap.getWidth(), bitmap.getHeight(), 3, now);
        FrameHeader.FrameHeaderBuilder builder = FrameHeader.newBuilder();
        builder.setRotation(rotation);
        builder.setMirror(session.config.mirror);

        FrameHeader transform = builder.build();

        videoFrame = videoFrame.withTransform(transform);

        CameraUtils2.applyCrop(videoFrame, session.pictureScaleRatio, session.pictureCropSize, 0);

        CameraConfig.CameraConfigBuilder attributes = videoFrame.attributes;
        attributes.setMirror(session.config.mirror);
        attributes.setZoom(session.getHorizontalViewAngle());
        attributes.setMirror(true);
        attributes.setFrameSource(VideoFrameSource.kFrameSourceTakePicture);

        // The EXIF describes the cropped picture with normal orientation, matching a frame whose
        // rotation and crop are carried in its header.
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION,
                    String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH,
                    String.valueOf(session.pictureCropSize.getWidth()));
            exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH,
                    String.valueOf(session.pictureCropSize.getHeight()));
        }

        if (Camera1Session.getCaptureListener(session) != null) {
            Camera1Session.getCaptureListener(session).onPictureTaken(exif);
            Camera1Session.setCaptureListener(session, null);
        }

        sessionCallback.onFrame(session, videoFrame);

        // Camera1 stops the preview after takePicture, so here it is restarted and the session
        // callback is told it started; failures are only logged. With zero shutter lag enabled,
        // the preview is left as is.
        if (!Camera1Session.isZslEnabled(session)) {
            try {
                session.startPreviewSession();
                Camera1Session.getSessionCallback(session).onStarted();
            } catch (Exception e) {
                Log.e("Camera1Session", "startPreview exception after take picture!");
            }
        }
    }
}
