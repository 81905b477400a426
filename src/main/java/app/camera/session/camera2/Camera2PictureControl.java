/*
 * Drives still-picture capture on top of a running Camera2Session. configure sets the sizes and
 * disables capture for a missing or zero preview size; getImageSurface then creates a one-image
 * reader of preview dimensions that delivers to imageListener. startCapture either captures at
 * once or, with flash on or auto, runs an AF/AE precapture sequence in which a
 * PictureCaptureCallback waits for focus and exposure and then calls captureStillPicture.
 * processImage decodes one picture, reports it to the PictureCallback and sends a VideoFrame to
 * the session listener. The session's shared requestBuilder is changed in place, so trigger values
 * set here carry into later requests until reset.
 */
package app.camera.session.camera2;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ExifInterface;
import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;
import android.view.Surface;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.VideoFrameSource;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import app.camera.session.CameraUtils;
import app.camera.session.CameraUtils2;
import app.pool.Clock;
import app.pool.Size2;
import camera.proto.CameraConfig;
import camera.proto.FrameHeader;

import java.nio.ByteBuffer;

@TargetApi(21)
public class Camera2PictureControl {
    public Size2 pictureSize;
    public Size2 previewSize;
    /**
     * Scale passed to applyCrop together with pictureSize. It stays 1 until configure sets it.
     */
    public float scale = 1;
    public ImageReader imageReader;
    public Camera2Session session;
    public PictureParameters pictureParameters;
    /**
     * Uptime in ms at startCapture; processImage reports the time elapsed since then.
     */
    public long captureStartTime = 0;
    /**
     * Set when precapture runs with flash mode ON. The next PRECAPTURE-state result then locks
     * exposure and clears it.
     */
    public boolean flashPending = false;
    /**
     * Cleared by configure for a missing or zero preview size; startCapture and getImageSurface
     * then do nothing.
     */
    public boolean enabled = true;
    public final ImageReader.OnImageAvailableListener imageListener = new Camera2ImageListener(this);
    /**
     * Held from startCapture until processImage has called onPictureTaken, then cleared.
     */
    public CameraController.PictureCallback pictureCallback;

    public Camera2PictureControl(Camera2Session session, PictureParameters pictureParameters) {
        this.session = session;
        this.pictureParameters = pictureParameters;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Keeps the precapture trigger idle and locks AE in the repeating request, with a new
     * PictureCaptureCallback watching its results. When that callback sees AE LOCKED, it can start
     * the still capture. Failures are only logged, and no capture is then pending.
     */
    public final void lockExposure() {
        Log.d("Camera2PictureControl", "lockExposure");
        int[] afAvailableModes = this.session.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        // True when the device lists AF mode AUTO. Without it, the callback treats AF and AE
        // as already locked.
        boolean manualFocusEngaged = CameraUtils.containsValue(afAvailableModes, CaptureRequest.CONTROL_AF_MODE_AUTO);
        PictureCaptureCallback callback = new PictureCaptureCallback(manualFocusEngaged);
        this.session.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        this.session.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, Boolean.valueOf(true));
        try {
            this.session.captureSession.setRepeatingRequest(this.session.requestBuilder.build(), callback, this.session.handler);
        } catch (CameraAccessException e) {
            Log.e("Camera2PictureControl", "lockExposure error:" + e.toString());
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            Log.e("Camera2PictureControl", "lockExposure error:" + e2.toString());
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            Log.e("Camera2PictureControl", "lockExposure error:" + e3.toString());
            e3.printStackTrace();
        }
    }

    public void releaseImageReader() {
        if (this.imageReader != null) {
            this.imageReader.close();
            this.imageReader = null;
        }
    }

    /**
     * Cancels any AF trigger and releases the AE lock with one capture. It then clears the AF
     * trigger so the repeating request does not resend it, and restarts the repeating request even
     * if the capture failed.
     */
    public final void takePicture() {
        this.session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        this.session.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, Boolean.valueOf(false));
        try {
            if (this.session.captureSession != null) {
                this.session.captureSession.capture(this.session.requestBuilder.build(), null, this.session.handler);
            }
        } catch (CameraAccessException e) {
            Log.e("Camera2PictureControl", "take picture error.");
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        }
        this.session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, null);
        this.session.startRepeatingRequest();
    }

    public Size2 getPreviewSize() {
        return this.previewSize;
    }

    /**
     * Returns null when disabled. Otherwise the reader is created, or recreated whenever its size
     * differs from previewSize, so configure must run first. The reader holds one image, so each
     * image must be closed before another can be acquired.
     */
    public Surface getImageSurface() {
        if (!this.enabled) {
            return null;
        }
        if (this.imageReader == null) {
            this.imageReader = ImageReader.newInstance(this.previewSize.getWidth(), this.previewSize.getHeight(), 256, 1);
            this.imageReader.setOnImageAvailableListener(this.imageListener, this.session.handler);
        } else if (this.imageReader.getWidth() != this.previewSize.getWidth() || this.imageReader.getHeight() != this.previewSize.getHeight()) {
            this.imageReader.close();
            this.imageReader = ImageReader.newInstance(this.previewSize.getWidth(), this.previewSize.getHeight(), 256, 1);
            this.imageReader.setOnImageAvailableListener(this.imageListener, this.session.handler);
        }
        return this.imageReader.getSurface();
    }

    public float getScale() {
        return this.scale;
    }

    /**
     * Can only disable capture: a valid size does not set enabled back to true here.
     */
    public void configure(Size2 previewSize, Size2 pictureSize, float scale) {
        this.previewSize = previewSize;
        this.pictureSize = pictureSize;
        this.scale = scale;
        if (previewSize == null || previewSize.getWidth() == 0 || previewSize.getHeight() == 0) {
            this.enabled = false;
        }
    }

    /**
     * onPictureResult is sent before the image is checked, with the ms since startCapture. A null
     * image or an empty plane list gets this report and nothing else.
     */
    public final void processImage(Image image) {
        if (this.pictureCallback != null) {
            CameraController.CaptureInfo captureInfo = new CameraController.CaptureInfo();
            captureInfo.timestamp = SystemClock.uptimeMillis() - this.captureStartTime;
            captureInfo.zeroShutterLag = false;
            this.pictureCallback.onPictureResult(captureInfo);
        }
        long startTime = Clock.nowMillis();
        if (image != null && image.getPlanes() != null && image.getPlanes().length != 0 && image.getPlanes()[0] != null && image.getPlanes()[0].getBuffer() != null) {
            ByteBuffer imageBuffer = image.getPlanes()[0].getBuffer();
            // Copies plane 0's whole buffer capacity, then closes the image so the single-image
            // reader can take the next capture.
            byte[] imageBytes = new byte[imageBuffer.capacity()];
            imageBuffer.get(imageBytes);
            image.close();
            Bitmap sourceBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            // Four bytes per pixel, because BitmapFactory decodes to ARGB_8888 by default and
            // copyPixelsToBuffer writes those pixels as they are. Example: 4000 x 3000 needs
            // 48,000,000 bytes.
            ByteBuffer pixelsBuffer = ByteBuffer.allocate(sourceBitmap.getWidth() * 4 * sourceBitmap.getHeight());
            sourceBitmap.copyPixelsToBuffer(pixelsBuffer);
            FrameBuffer sourceBuffer = new FrameBuffer(pixelsBuffer);
            ExifInterface exifInterface = CameraUtils.createExifInterface(this.session.context, imageBytes);
            int orientation = this.session.getDisplayOrientation();
            // The frame timestamp is the Clock.nowMillis value taken on entry, not a sensor time.
            VideoFrame videoFrame = VideoFrame.fromCpuFrame(sourceBuffer, sourceBitmap.getWidth(), sourceBitmap.getHeight(), 3, startTime);
            FrameHeader.FrameHeaderBuilder transformBuilder = FrameHeader.newBuilder();
            transformBuilder.setRotation(orientation);
            transformBuilder.setMirror(this.session.cameraOptions.mirror);
            videoFrame = videoFrame.withTransform(transformBuilder.build());
            // The crop uses pictureSize and scale. Padding is 0 because the copied bitmap rows
            // hold only width pixels each.
            CameraUtils2.applyCrop(videoFrame, this.scale, this.pictureSize, 0);
            CameraConfig.CameraConfigBuilder attr = videoFrame.attributes;
            attr.setMirror(this.session.cameraOptions.mirror);
            attr.setZoom(this.session.getHorizontalViewAngle());
            attr.setMirror(true);
            attr.setFrameSource(VideoFrameSource.kFrameSourceTakePicture);

            // The Exif now reports orientation 1 and the picture size, which fits a request made
            // with JPEG_ORIENTATION 0 and a frame that carries its own rotation and crop.
            if (exifInterface != null) {
                exifInterface.setAttribute("Orientation", String.valueOf(1));
                exifInterface.setAttribute("ImageWidth", String.valueOf(this.pictureSize.getWidth()));
                exifInterface.setAttribute("ImageLength", String.valueOf(this.pictureSize.getHeight()));
            }

            // Cleared after onPictureTaken, so a later image with no new startCapture reaches only
            // the session listener.
            if (this.pictureCallback != null) {
                this.pictureCallback.onPictureTaken(exifInterface);
                this.pictureCallback = null;
            }
            this.session.sessionListener.onFrame(this.session, videoFrame);
        }
    }

    /**
     * Returns false without doing anything when disabled. With flash ON or AUTO, it first runs
     * precapture, triggering AF only if the device lists AF mode AUTO. Otherwise it captures at
     * once with needAE false.
     */
    public boolean startCapture(CameraController.PictureCallback pictureCallback) {
        if (!this.enabled) {
            return false;
        }
        this.captureStartTime = SystemClock.uptimeMillis();
        this.pictureCallback = pictureCallback;
        this.flashPending = false;
        if (this.session.getFlashController().getFlashMode() == FlashController.FlashMode.FLASH_MODE_ON
                || this.session.getFlashController().getFlashMode() == FlashController.FlashMode.FLASH_MODE_AUTO) {
            int[] afAvailableModes = this.session.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            boolean manualFocusEngaged = CameraUtils.containsValue(afAvailableModes, CaptureRequest.CONTROL_AF_MODE_AUTO);
            runPrecapture(manualFocusEngaged);
        } else {
            captureStillPicture(false);
        }
        return true;
    }

    /**
     * Builds a separate still-capture request aimed at the reader surface, applying flash settings
     * and firing the flash only when needAE is true. imageReader must already exist from
     * getImageSurface. The repeating preview is stopped before the single capture, whose result
     * goes to a Camera2CaptureCallback for this control. Errors are printed and no capture
     * happens.
     */
    public final void captureStillPicture(boolean needAE) {
        try {
            CaptureRequest.Builder captureBuilder = this.session.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(this.imageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            this.session.getFlashController().applyFlashToRequest(captureBuilder);
            this.session.getFlashController().setFlashFiring(captureBuilder, needAE);
            // No rotation is baked into the image; processImage supplies rotation through the
            // frame transform.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, Integer.valueOf(0));
            CameraCaptureSession.CaptureCallback callback = new Camera2CaptureCallback(this);
            // When the picture parameters hold a crop region, it replaces the template's default.
            if (this.pictureParameters.getCropRegion() != null) {
                captureBuilder.set(CaptureRequest.SCALER_CROP_REGION, this.pictureParameters.getCropRegion());
            }
            Log.i("Camera2PictureControl", "Max Images: " + this.imageReader.getMaxImages());
            Log.i("Camera2PictureControl", "captureStillPicture capture");
            this.session.captureSession.stopRepeating();
            this.session.captureSession.capture(captureBuilder.build(), callback, this.session.handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        }
    }

    public Size2 getPictureSize() {
        return this.pictureSize;
    }

    /**
     * Sends one AF-start capture when manualFocusEngaged is true, then one AE-precapture-start
     * capture, both watched by the same new callback. The AF trigger is reset to IDLE on the
     * shared builder right after use, so later builds do not repeat it.
     */
    public final void runPrecapture(boolean manualFocusEngaged) {
        PictureCaptureCallback callback = new PictureCaptureCallback(manualFocusEngaged);
        try {
            if (manualFocusEngaged) {
                this.session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                this.session.captureSession.capture(this.session.requestBuilder.build(), callback, this.session.handler);
                this.session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            }
            this.session.getFlashController().applyFlashToRequest(this.session.requestBuilder);
            this.session.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            this.session.captureSession.capture(this.session.requestBuilder.build(), callback, this.session.handler);
            // With flash mode ON, the precapture trigger stays set and flashPending makes the
            // callback lock exposure once AE enters PRECAPTURE. Otherwise the trigger is set back
            // to idle and AE mode is turned back on.
            if (this.session.getFlashController().getFlashMode() != FlashController.FlashMode.FLASH_MODE_ON) {
                this.session.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                this.session.getFlashController().setAeModeOn(this.session.requestBuilder);
            } else {
                this.flashPending = true;
            }
        } catch (CameraAccessException e) {
            Log.e("Camera2PictureControl", "take picture error.");
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Static helpers that forward to the session field, processImage, flashPending and
     * takePicture.
     */
    public static Camera2Session getSession(Camera2PictureControl control) {
        return control.session;
    }

    public static void invokeProcessImage(Camera2PictureControl control, Image image) {
        control.processImage(image);
    }

    public static void setFlashPending(Camera2PictureControl control, boolean pending) {
        control.flashPending = pending;
    }

    public static void invokeTakePicture(Camera2PictureControl control) {
        control.takePicture();
    }

    /**
     * Tracks AF and AE state across completed results and, per instance, starts at most one still
     * capture once both are treated as locked. aeConverged records whether AE ever reported that
     * flash is required.
     */
    private class PictureCaptureCallback extends CameraCaptureSession.CaptureCallback {
        public boolean aeConverged = false;
        public boolean aeLocked = false;
        public boolean afLocked;
        public boolean captured = false;

        public PictureCaptureCallback(boolean manualFocusEngaged) {
            this.afLocked = !manualFocusEngaged;
            this.aeLocked = this.afLocked;
        }

        /**
         * Partial results are ignored; only completed results move the state forward.
         */
        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            processCaptureResult(result);
        }

        public final void processCaptureResult(CaptureResult result) {
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);

            if (aeState != null) {
                Log.d("Camera2PictureControl", "aeState = " + aeState);
            }

            if (afState != null) {
                Log.d("Camera2PictureControl", "afState = " + afState);
            }

            // NOT_FOCUSED_LOCKED also counts, so a failed focus scan still lets the capture go
            // ahead. afLocked never goes back to false.
            if (afState != null && (afState.intValue() == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED || afState.intValue() == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED || afState.intValue() == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED)) {
                this.afLocked = true;
            }

            // FLASH_REQUIRED in any result makes the still capture fire the flash.
            if (aeState != null && aeState.intValue() == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                this.aeConverged = true;
            }

            // While AE is in precapture, no capture is attempted. The first such result with
            // flashPending set locks exposure.
            if (aeState != null && aeState.intValue() == CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                if (Camera2PictureControl.this.flashPending) {
                    Camera2PictureControl.this.lockExposure();
                    Camera2PictureControl.this.flashPending = false;
                }
                return;
            }

            // Converged or locked only counts once no flash lock is pending.
            if (aeState != null && (aeState.intValue() == CaptureResult.CONTROL_AE_STATE_CONVERGED || aeState.intValue() == CaptureResult.CONTROL_AE_STATE_LOCKED) && !Camera2PictureControl.this.flashPending) {
                this.aeLocked = true;
            }

            Log.d("Camera2PictureControl", "aeLocked = " + this.aeLocked + " afLocked = " + this.afLocked + " captured = " + this.captured);
            // captured keeps later results from the same repeating or queued requests from
            // starting a second capture.
            if (this.aeLocked && this.afLocked && !this.captured) {
                Camera2PictureControl.this.captureStillPicture(this.aeConverged);
                this.captured = true;
            }
        }
    }
}
