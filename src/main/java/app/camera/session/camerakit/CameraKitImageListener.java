/*
 * Takes each preview image from the reader, copies its three YUV planes into a pooled frame buffer
 * laid out by the Y row stride, and hands a VideoFrame built from it to the session listener. On
 * the first frame after an open it checks how far the image timestamp is from the system clock,
 * and may switch sensor timestamps off for the session. Several session values are read and
 * written through CameraKitSession's static accessors, including the row stride, the buffer pool,
 * the open time, the capture flag and the deadline. Nothing happens when the session has no
 * listener.
 */
package app.camera.session.camerakit;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.models.VideoFrameSource;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

import app.camera.session.CameraUtils2;
import app.pool.Clock;
import camera.proto.FrameHeader;

import java.util.concurrent.TimeUnit;

public class CameraKitImageListener implements ImageReader.OnImageAvailableListener {

    public final CameraKitSession session;

    public CameraKitImageListener(CameraKitSession session) {
        this.session = session;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Taken before the image is acquired, as the frame's arrival time on the nanoTime clock.
        long displayTimestampNs = System.nanoTime();
        long systemClockTimestampNanos = 0l;
        // The elapsed realtime clock is read only while sensor timestamps are on; it is the base
        // compared with the image timestamp.
        if (CameraKitSession.getUseSensorTimestamp(session)) {
            systemClockTimestampNanos = SystemClock.elapsedRealtimeNanos();
        }

        // Without a listener the image is not even acquired.
        if (session.sessionListener != null) {
            Image previewImage = reader.acquireNextImage();
            if (previewImage == null) {
                return;
            }

            // A nonzero open time marks the first frame since opening; clearing it below makes
            // this block run once per open.
            if (CameraKitSession.getOpenTimeMillis(session) != 0) {
                // A gap of more than 1000 ms between now and the image timestamp turns sensor
                // timestamps off for later frames and reports the gap in milliseconds.
                if (CameraKitSession.getUseSensorTimestamp(session) && Math.abs(TimeUnit.NANOSECONDS.toMillis(systemClockTimestampNanos - previewImage.getTimestamp())) > 1000) {
                    CameraKitSession.setUseSensorTimestamp(session, false);
                    session.sessionListener.onError(ErrorCode.CAMERA_KIT_ERROR, (int) TimeUnit.NANOSECONDS.toMillis(systemClockTimestampNanos - previewImage.getTimestamp()));
                    Log.e("CameraKitSession", "CAMERA_KIT_ERROR : time stamp diff = " + TimeUnit.NANOSECONDS.toMillis(systemClockTimestampNanos - previewImage.getTimestamp()));
                }
                CameraKitSession.getFailureListener(session).onFrameTimestamps(CameraKitSession.getOpenTimeMillis(session), SystemClock.uptimeMillis());
                CameraKitSession.setOpenTimeMillis(session, 0L);
            }

            if (CameraKitSession.getUseSensorTimestamp(session)) {
                // Moves the arrival time back by the image's age: an image 12 ms older than now
                // gives a display timestamp 12 ms earlier.
                displayTimestampNs = displayTimestampNs - (systemClockTimestampNanos - previewImage.getTimestamp());
            }

            Image.Plane yuvPlanes0 = previewImage.getPlanes()[0];
            Image.Plane yuvPlanes1 = previewImage.getPlanes()[1];
            Image.Plane yuvPlanes2 = previewImage.getPlanes()[2];

            yuvPlanes0.getBuffer().remaining();
            yuvPlanes1.getBuffer().remaining();
            yuvPlanes2.getBuffer().remaining();

            // The value kept by getFrameIndex is set from the Y row stride only while it is zero,
            // so the first frame's stride is used for every later frame and as the frame width.
            if (CameraKitSession.getFrameIndex(session) == 0) {
                CameraKitSession.setFrameIndex(session, yuvPlanes0.getRowStride());
            }
            if (CameraKitSession.getFrameBufferPool(session) == null) {
                // The pool is created lazily, sized from row stride and preview height.
                CameraKitSession.allocateFrameBuffers(session, CameraKitSession.getFrameIndex(session), session.previewSize.getHeight());
            }

            FrameBuffer cpuBuffer = (FrameBuffer) CameraKitSession.getFrameBufferPool(session).acquire();

            // Expected size is stride × height × 12 / 8 for YUV_420_888; a stride of 1920 and
            // height 1080 give 3110400 bytes, and any other size rebuilds the pool and takes a
            // fresh buffer.
            if (cpuBuffer.byteBuffer.remaining() != (CameraKitSession.getFrameIndex(session) * session.previewSize.getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8)) {
                Log.w("CameraKitSession", "frame buffer size is not equal to rowStride * height!!! Try to recreate frameBufferPool");
                CameraKitSession.allocateFrameBuffers(session, CameraKitSession.getFrameIndex(session), session.previewSize.getHeight());
                cpuBuffer = (FrameBuffer) CameraKitSession.getFrameBufferPool(session).acquire();
            }

            int imageFormat = 0;
            // Plane 2 with pixel stride 2 gives format 2 with Y followed by plane 2, plane 1 with
            // pixel stride 2 gives format 1 with Y followed by plane 1, and otherwise format 0
            // copies all three planes.
            if (yuvPlanes2.getPixelStride() == 2) {
                imageFormat = 2;
                cpuBuffer.byteBuffer.put(yuvPlanes0.getBuffer());
                if (CameraKitSession.getFrameIndex(session) > session.previewSize.getWidth()) {
                    // pad to the row stride
                    cpuBuffer.byteBuffer.put(new byte[CameraKitSession.getFrameIndex(session) - session.previewSize.getWidth()]);
                }
                cpuBuffer.byteBuffer.put(yuvPlanes2.getBuffer());
            } else if (yuvPlanes1.getPixelStride() == 2) {
                imageFormat = 1;
                cpuBuffer.byteBuffer.put(yuvPlanes0.getBuffer());
                if (CameraKitSession.getFrameIndex(session) > session.previewSize.getWidth()) {
                    // pad to the row stride
                    cpuBuffer.byteBuffer.put(new byte[CameraKitSession.getFrameIndex(session) - session.previewSize.getWidth()]);
                }
                cpuBuffer.byteBuffer.put(yuvPlanes1.getBuffer());
            } else {
                imageFormat = 0;
                cpuBuffer.byteBuffer.put(yuvPlanes0.getBuffer());
                if (CameraKitSession.getFrameIndex(session) > session.previewSize.getWidth()) {
                    // pad to the row stride
                    cpuBuffer.byteBuffer.put(new byte[CameraKitSession.getFrameIndex(session) - session.previewSize.getWidth()]);
                }
                cpuBuffer.byteBuffer.put(yuvPlanes1.getBuffer());
                if (CameraKitSession.getFrameIndex(session) > session.previewSize.getWidth()) {
                    // pad to the row stride
                    cpuBuffer.byteBuffer.put(new byte[CameraKitSession.getFrameIndex(session) - session.previewSize.getWidth()]);
                }
                cpuBuffer.byteBuffer.put(yuvPlanes2.getBuffer());
            }

            // Closed only after all planes are copied, since the frame keeps the pooled copy and
            // not the image.
            previewImage.close();

            // The row stride, not the preview width, is passed as the frame width; the timestamp
            // goes in as milliseconds.
            VideoFrame videoFrame = VideoFrame.fromCpuFrame(cpuBuffer, CameraKitSession.getFrameIndex(session), session.previewSize.getHeight(), imageFormat, TimeUnit.NANOSECONDS.toMillis(displayTimestampNs));
            FrameHeader.FrameHeaderBuilder builder = FrameHeader.newBuilder();
            builder.setRotation(session.computeDisplayOrientation());
            builder.setMirror(CameraKitSession.getCameraSettings(session).mirror);
            videoFrame = videoFrame.withTransform(builder.build());
            videoFrame.attributes.setOptions(CameraKitSession.getOutputBuilder(session).build());
            videoFrame.attributes.setZoom(session.getHorizontalViewAngle());
            // The capture flag is copied into the stabilize attribute and then cleared, so only
            // one frame carries it per capture.
            videoFrame.attributes.setStabilize(CameraKitSession.isCaptureRunning(session));
            videoFrame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);
            CameraKitSession.setCaptureRunning(session, false);

            videoFrame.attributes.setMirror(CameraKitSession.getCameraSettings(session).mirror);
            // Once the deadline passes, this frame is marked mirrored, so it is never dropped, and
            // the deadline is cleared, so this happens once.
            if (session.deadline != null && Clock.nowMillis() - session.deadline.deadlineMillis >= 0L) {
                videoFrame.attributes.setMirror(true);
                session.deadline = null;
            }
            // The stride minus width padding, for example 8, is passed to applyCrop together with
            // the session's scale ratio and crop size.
            int offsetY = CameraKitSession.getFrameIndex(session) - session.previewSize.getWidth();
            CameraUtils2.applyCrop(videoFrame, CameraKitSession.getPreviewScaleRatio(session), CameraKitSession.getPreviewCropSize(session), offsetY);
            // Every frame is tagged BT.601 full range before it is delivered.
            videoFrame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
            session.sessionListener.onFrame(session, videoFrame);
        }

    }
}
