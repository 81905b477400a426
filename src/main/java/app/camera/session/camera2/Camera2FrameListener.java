/*
 * Turns each preview image from an ImageReader into a VideoFrame for the session listener, and
 * acquires nothing while the session has no listener. On the first image after the session records
 * an open time, it checks whether sensor timestamps follow the elapsed-realtime clock, reports
 * startup timing and clears the open time; later images reuse the stored clock offset. Each
 * timestamp must be greater than the last accepted one, or the frame is dropped with an error.
 * Planes are copied into a pooled FrameBuffer in one of three layouts, and the frame is tagged
 * with rotation, mirror, exposure, zoom, crop and color space before onFrame.
 */
package app.camera.session.camera2;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.models.VideoFrameSource;
import com.kwai.camerasdk.utils.ByteBufferUtils;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import app.camera.session.CameraUtils2;
import app.pool.Clock;
import camera.proto.FrameHeader;

import java.util.concurrent.TimeUnit;

public class Camera2FrameListener implements ImageReader.OnImageAvailableListener {
    public final Camera2Session session;

    public Camera2FrameListener(Camera2Session session) {
        this.session = session;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // The default presentation time is the arrival time on the System.nanoTime clock. When
        // realtime timestamps are in use, it is replaced by the sensor timestamp plus the stored
        // offset.
        long ptsNs = System.nanoTime();
        if (this.session.sessionListener != null) {
            Image image = reader.acquireNextImage();
            if (image != null) {
                // True only for the first frame handled after an open time was recorded, because
                // the open time is reset to 0 below. It becomes this frame's stabilize attribute.
                boolean frameTimeStamp = Camera2Session.getOpenTime(this.session) != 0;
                if (Camera2Session.getOpenTime(this.session) != 0) {
                    // The realtime check runs once per open. If a sensor timestamp is more than
                    // 1000 ms from elapsedRealtimeNanos, it is not on that clock, so realtime
                    // timestamps are switched off and the gap in ms is reported.
                    if (Camera2Session.isRealtimeTimestamp(this.session)) {
                        long time = SystemClock.elapsedRealtimeNanos();
                        if (Math.abs(TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos() - image.getTimestamp())) > 1000) {
                            Camera2Session.setRealtimeTimestamp(this.session, false);
                            this.session.sessionListener.onError(ErrorCode.CAMERA_2_SENSOR_TIME_STAMP_ERROR, (int) TimeUnit.NANOSECONDS.toMillis(time - image.getTimestamp()));
                            Log.e("Camera2Session", "CAMERA_2_SENSOR_TIME_STAMP_ERROR : time stamp diff = " + TimeUnit.NANOSECONDS.toMillis(time - image.getTimestamp()));
                        } else {
                            // Stores the difference between the nanoTime and elapsed-realtime
                            // clocks. Adding it to a sensor timestamp moves that timestamp onto
                            // the nanoTime base used when no sensor time applies.
                            Camera2Session.setLastFrameTime(this.session, System.nanoTime() - SystemClock.elapsedRealtimeNanos());
                        }
                    }
                    // Reported once per open, with the recorded open time and the current uptime
                    // in ms. Clearing the open time keeps later frames out of this block.
                    Camera2Session.getSessionCallback(this.session).onFrameTimestamps(Camera2Session.getOpenTime(this.session), SystemClock.uptimeMillis());
                    Camera2Session.setOpenTime(this.session, 0L);
                }
                if (Camera2Session.isRealtimeTimestamp(this.session)) {
                    // Example: a sensor time of 5,000,000,000 ns and a stored offset of 2,000,000
                    // ns give a ptsNs of 5,002,000,000.
                    ptsNs = image.getTimestamp() + Camera2Session.getLastFrameTime(this.session);
                }

                // Timestamps must rise strictly. An equal or older one drops the frame and reports
                // how many ns it lags, cast to int, and the image is closed so the reader can
                // deliver more.
                if (Camera2Session.getLastResultTime(this.session) >= ptsNs) {
                    Log.e("Camera2Session", "error lastPtsNs(" + Camera2Session.getLastResultTime(this.session) + ") >= ptsNs(" + ptsNs + ")");
                    this.session.sessionListener.onError(ErrorCode.CAMERA_2_PTS_ERROR, (int) (Camera2Session.getLastResultTime(this.session) - ptsNs));
                    image.close();
                    return;
                }

                Camera2Session.setLastResultTime(this.session, ptsNs);
                Image.Plane yPlane = image.getPlanes()[0];
                Image.Plane uPlane = image.getPlanes()[1];
                Image.Plane vPlane = image.getPlanes()[2];
                yPlane.getBuffer().remaining();
                uPlane.getBuffer().remaining();
                vPlane.getBuffer().remaining();
                int rowStride = yPlane.getRowStride();
                // The buffer pool is created lazily from the first frame's Y row stride and the
                // preview height, because the stride is only known once an image exists.
                if (Camera2Session.getFrameBuffers(this.session) == null) {
                    Camera2Session.allocateFrameBuffersFor(this.session, rowStride, this.session.previewSize.getHeight());
                }

                FrameBuffer frameBuffer = (FrameBuffer) Camera2Session.getFrameBuffers(this.session).acquire();
                // If the stride changes between frames, the pooled buffer no longer matches stride
                // times height at the reported bits per pixel. The pool is then rebuilt and a
                // fresh buffer taken.
                if (frameBuffer.byteBuffer.remaining() != (this.session.previewSize.getHeight() * rowStride) * ImageFormat.getBitsPerPixel(35) / 8) {
                    Log.w("Camera2Session", "frame buffer size is not equal to rowStride * height!!! Try to recreate frameBufferPool");
                    Camera2Session.allocateFrameBuffersFor(this.session, rowStride, this.session.previewSize.getHeight());
                    frameBuffer = (FrameBuffer) Camera2Session.getFrameBuffers(this.session).acquire();
                }

                int pixelFormatType;
                // A chroma pixel stride of 2 means U and V samples alternate in one buffer, so
                // after Y only the plane whose buffer starts first is copied. The tag passed to
                // fromCpuFrame records which plane that was.
                if (vPlane.getPixelStride() == 2) {
                    ByteBufferUtils.copy(frameBuffer.byteBuffer, yPlane.getBuffer());
                    pixelFormatType = 2;
                    // After each plane copy, rowStride - width zero bytes are appended so the next
                    // plane starts where the stride-based buffer size expects it. Example: width
                    // 1280 and stride 1344 pad 64 bytes.
                    if (rowStride > this.session.previewSize.getWidth()) {
                        frameBuffer.byteBuffer.put(new byte[(rowStride - this.session.previewSize.getWidth())]);
                    }

                    ByteBufferUtils.copy(frameBuffer.byteBuffer, vPlane.getBuffer());
                } else if (uPlane.getPixelStride() == 2) {
                    ByteBufferUtils.copy(frameBuffer.byteBuffer, yPlane.getBuffer());
                    pixelFormatType = 1;
                    if (rowStride > this.session.previewSize.getWidth()) {
                        frameBuffer.byteBuffer.put(new byte[(rowStride - this.session.previewSize.getWidth())]);
                    }

                    ByteBufferUtils.copy(frameBuffer.byteBuffer, uPlane.getBuffer());
                } else {
                    // Planar layout: Y, U and V are copied in turn, with the same padding after Y
                    // and after U.
                    ByteBufferUtils.copy(frameBuffer.byteBuffer, yPlane.getBuffer());
                    pixelFormatType = 0;
                    if (rowStride > this.session.previewSize.getWidth()) {
                        frameBuffer.byteBuffer.put(new byte[(rowStride - this.session.previewSize.getWidth())]);
                    }

                    ByteBufferUtils.copy(frameBuffer.byteBuffer, uPlane.getBuffer());
                    if (rowStride > this.session.previewSize.getWidth()) {
                        frameBuffer.byteBuffer.put(new byte[(rowStride - this.session.previewSize.getWidth())]);
                    }

                    ByteBufferUtils.copy(frameBuffer.byteBuffer, vPlane.getBuffer());
                }

                // Closed as soon as the planes are copied, so the reader slot is freed before the
                // frame is built and delivered.
                image.close();
                // The frame width is the row stride, not the preview width; the crop below trims
                // the extra columns.
                VideoFrame videoFrame = VideoFrame.fromCpuFrame(frameBuffer, rowStride, this.session.previewSize.getHeight(), pixelFormatType, TimeUnit.NANOSECONDS.toMillis(ptsNs));
                FrameHeader.FrameHeaderBuilder transformBuilder = FrameHeader.newBuilder();
                transformBuilder.setRotation(this.session.getDisplayOrientation());
                transformBuilder.setMirror(this.session.cameraOptions.mirror);
                videoFrame = videoFrame.withTransform(transformBuilder.build());
                videoFrame.attributes.setOptions(this.session.exposureStats.build());
                videoFrame.attributes.setZoom(this.session.getHorizontalViewAngle());
                videoFrame.attributes.setMirror(this.session.cameraOptions.mirror);
                // Once Clock.nowMillis reaches the holder's deadline, this one frame is marked
                // mirrored and the holder is cleared, so it affects a single frame.
                if (this.session.timestampHolder != null && Clock.nowMillis() - this.session.timestampHolder.deadline >= 0) {
                    videoFrame.attributes.setMirror(true);
                    this.session.timestampHolder = null;
                }

                // Passes rowStride - width as padding so the crop can leave the stride columns out
                // of the delivered image.
                CameraUtils2.applyCrop(videoFrame, this.session.previewScaleRatio, this.session.previewCropSize, rowStride - this.session.previewSize.getWidth());
                videoFrame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
                videoFrame.attributes.setStabilize(frameTimeStamp);
                videoFrame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);
                this.session.sessionListener.onFrame(this.session, videoFrame);
            }
        }
    }
}
