/*
 * Static camera helpers: a preview display matrix built from a chain of rectangle mappings,
 * rectangle conversion and clamping, a choice between Camera1 and Camera2 based on reported
 * hardware, small array searches, and EXIF parsing of JPEG bytes. Each step of
 * computeDisplayMatrix goes through concatRectTransform. That method post-concatenates, so the
 * steps apply in the order they are written.
 */
package app.camera.session;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ExifInterface;
import android.os.Build;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.session.camera2.ae.AeModeHelper;
import app.pool.Size2;
import app.pool.Clock;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CameraUtils {

  private static final String TAG = "CameraUtils";

  /**
   * Maps frame pixels to clip-rectangle coordinates in stages. The frame is normalized to [-1,1],
   * then rotated and optionally mirrored about that origin, which is the frame centre. It is
   * scaled to the viewer size stretched to the frame's ratio and centred in the viewer. The result
   * is placed in the middle of the image and finally mapped from the image rectangle onto
   * clipRect.
   */
  public static Matrix computeDisplayMatrix(
          boolean cameraFacingFront,
          int cameraOrientation,
          int viewerOrientation,
          Size2 size,
          Size2 imageSize,
          Size2 viewerSize,
          DisplayLayout displayLayout,
          Rect clipRect)
  {
    RectF normalizedRect = new RectF(-1, -1, 1, 1);
    RectF frameRect = new RectF(0, 0, size.getWidth(), size.getHeight());
    RectF viewerRect = new RectF(0, 0, viewerSize.getWidth(), viewerSize.getHeight());
    RectF imageRect = new RectF(0, 0, imageSize.getWidth(), imageSize.getHeight());
    RectF clipRectF = toRectF(clipRect);

    Matrix mx = new Matrix();
    concatRectTransform(mx, frameRect, normalizedRect);
    // Example: a back camera with cameraOrientation 90 and viewerOrientation 0 gives (0 - 90 +
    // 360) % 360 = 270, and a front camera gives 360 - 270 = 90. When the two orientations are
    // equal, the front branch yields 360, which rotates like 0.
    int rotation = cameraFacingFront
            ? 360 - (viewerOrientation - cameraOrientation + 360) % 360
            : ((viewerOrientation - cameraOrientation + 360) % 360);
    // postRotate
    mx.postRotate(-rotation);
    // Mirroring happens while coordinates are still normalized, so flipping x about 0 flips around
    // the frame centre.
    if (AeModeHelper.needsMirrorScale()) {
      mx.postScale(cameraFacingFront ? -1 : 1, 1);
    }
    RectF scaledRect = new RectF(viewerRect);
    // At 90 or 270 degrees the frame shows with its sides exchanged, so height over width is used.
    // For example, 1280x720 at 270 gives 0.5625.
    float frameRatio = (rotation % 180) > 0
            ? ((float)size.getHeight()) / size.getWidth()
            : ((float)size.getWidth()) / size.getHeight();
    float viewerRatio = ((float)viewerSize.getWidth()) / viewerSize.getHeight();
    // CENTER enlarges one side so the frame covers the viewer. For example, frameRatio 0.75 in a
    // 1080x1920 viewer gives right = 1920 * 0.75 = 1440. FIX_WIDTH_HEIGHT enlarges the other side
    // so the frame fits inside. FIX_HEIGHT and FIX_WIDTH keep the viewer's height or width, and
    // other layouts keep the viewer size.
    switch (displayLayout) {
      case CENTER:
        if (frameRatio > viewerRatio) {
          scaledRect.right = scaledRect.height() * frameRatio;
        } else {
          scaledRect.bottom = scaledRect.width() / frameRatio;
        }
        break;
      case FIX_HEIGHT:
        scaledRect.right = scaledRect.height() * frameRatio;
        break;
      case FIX_WIDTH:
        scaledRect.bottom = scaledRect.width() / frameRatio;
        break;
      case FIX_WIDTH_HEIGHT:
        if (frameRatio > viewerRatio) {
          scaledRect.bottom = scaledRect.width() / frameRatio;
        } else {
          scaledRect.right = scaledRect.height() * frameRatio;
        }
        break;
      default:
        break;
    }
    concatRectTransform(mx, normalizedRect, scaledRect);
    RectF centeredRect = new RectF();
    // With the 1440x1920 example, left = (1080 - 1440) / 2 = -180, so the overflow is split evenly
    // on both sides.
    centeredRect.left = (viewerRect.width() - scaledRect.width()) / 2;
    centeredRect.right = centeredRect.left + scaledRect.width();
    centeredRect.top = (viewerRect.height() - scaledRect.height()) / 2;
    centeredRect.bottom = centeredRect.top + scaledRect.height();
    concatRectTransform(mx, scaledRect, centeredRect);
    RectF viewerInImageRect = new RectF();
    // The viewer rectangle is placed centred inside the image rectangle, so this step moves viewer
    // coordinates into image coordinates.
    viewerInImageRect.left = (imageSize.getWidth() - viewerSize.getWidth()) / 2;
    viewerInImageRect.right = viewerInImageRect.left + viewerSize.getWidth();
    viewerInImageRect.top = (imageSize.getHeight() - viewerSize.getHeight()) / 2;
    viewerInImageRect.bottom = viewerInImageRect.top + viewerSize.getHeight();
    concatRectTransform(mx, viewerRect, viewerInImageRect);
    concatRectTransform(mx, imageRect, clipRectF);
    return mx;
  }

  public static void concatRectTransform(Matrix mx, RectF src, RectF dst) {
    Matrix rectMatrix = new Matrix();
    // FILL scales each axis on its own, so src lands exactly on dst even when their ratios differ.
    // postConcat applies the mapping after those already in mx.
    rectMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
    mx.postConcat(rectMatrix);
  }

  public static RectF toRectF(Rect src) {
    return new RectF(src.left, src.top, src.right, src.bottom);
  }

  public static void copyToRect(RectF src, Rect dst) {
    // Math.round on a float rounds half up, so 1.5 becomes 2 and -1.5 becomes -1.
    dst.left = Math.round(src.left);
    dst.top = Math.round(src.top);
    dst.right = Math.round(src.right);
    dst.bottom = Math.round(src.bottom);
  }

  public static Rect toRect(RectF src) {
    Rect dst = new Rect();
    copyToRect(src, dst);
    return dst;
  }

  public static int clamp(int v, int min, int max) {
    // The max test comes first, so when min exceeds max the result is max.
    return (v > max) ? max : (v < min) ? min : v;
  }

  /**
   * Clamps dst in place to src's bounds and returns whether any area remains. For example, dst
   * (-10,0,5,5) inside src (0,0,100,100) becomes (0,0,5,5) and returns true.
   */
  public static boolean clampRect(Rect dst, Rect src) {
    dst.left = clamp(dst.left, src.left, src.right);
    dst.right = clamp(dst.right, src.left, src.right);
    dst.top = clamp(dst.top, src.top, src.bottom);
    dst.bottom = clamp(dst.bottom, src.top, src.bottom);
    return dst.left < dst.right && dst.top < dst.bottom;
  }

  /**
   * Returns Camera2 only on API 25 or later, when at least one camera id exists, when some
   * examined camera reports FULL or LEVEL_3, and when the last camera examined is LIMITED or
   * higher with YUV_420_888 outputs. Any Throwable during the scan returns Camera1.
   */
  public static CameraApiVersion getCameraApiVersion(Context context) {
    boolean androidSDKGreaterThanOrEqualToN_MR1 = false;
    boolean hasCameraDevice = false;
    boolean hasGreaterThanOrEqualToFull = false;
    boolean allGreaterThanOrEqualToLimited = false;
    boolean allSupportYUV420 = false;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      androidSDKGreaterThanOrEqualToN_MR1 = true;

      CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

      try {
        String[] cameraIdList = cameraManager.getCameraIdList();
        for (String id : cameraIdList) {
          CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
          if (characteristics == null) {
            continue;
          }
          // Cameras facing neither back nor front, such as external ones, are skipped and leave
          // the flags as they were.
          if (characteristics.get(CameraCharacteristics.LENS_FACING) != CameraCharacteristics.LENS_FACING_BACK
                  && characteristics.get(CameraCharacteristics.LENS_FACING) != CameraCharacteristics.LENS_FACING_FRONT) {
            continue;
          }

          int hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

          switch (hardwareLevel) {
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3:
              // FULL and LEVEL_3 fall through, so they also count as at least LIMITED. LEGACY and
              // other levels reach the default branch.
              hasGreaterThanOrEqualToFull = true;
              // falls through
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
              allGreaterThanOrEqualToLimited = true;
              break;
            default:
              allGreaterThanOrEqualToLimited = false;
              break;
          }

          if(allGreaterThanOrEqualToLimited){
            StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size2[] availableSizes = Size2.fromSizes(streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888));
            allSupportYUV420 = availableSizes.length > 0;
          }

          // The first examined camera that fails either check ends the scan with a false flag,
          // which rules out Camera2.
          if (!allSupportYUV420 || !allGreaterThanOrEqualToLimited) {
            break;
          }
        }

        // Counts every id, including the skipped cameras.
        hasCameraDevice = cameraIdList.length > 0;
      } catch (Throwable t) {
        Log.d(TAG, "getCameraApiVersionByAuto error: " + t.toString());
        return CameraApiVersion.kAndroidCamera1;
      }
    }

    boolean supportCamera2 = androidSDKGreaterThanOrEqualToN_MR1
            && hasCameraDevice
            && hasGreaterThanOrEqualToFull
            && allGreaterThanOrEqualToLimited
            && allSupportYUV420;

    Log.d(TAG, "getCameraApiVersionByAuto supportCamera2 : " + supportCamera2
            + " androidSDKGreaterThanOrEqualToN_MR1 = " + androidSDKGreaterThanOrEqualToN_MR1
            + " hasCameraDevice = " + hasCameraDevice + " hasGreaterThanOrEqualToFull = " + hasGreaterThanOrEqualToFull
            + " allGreaterThanOrEqualToLimited = " + allGreaterThanOrEqualToLimited + " allSupportYUV420 = " + allSupportYUV420);

    return supportCamera2 ? CameraApiVersion.kAndroidCamera2 : CameraApiVersion.kAndroidCamera1;
  }

  public static boolean containsValue(int[] arr, int item){
    if (null == arr) {
      return false;
    }
    for(int i = 0; i < arr.length; i++){
      if(arr[i] == item){
        return true;
      }
    }
    return false;
  }

  /**
   * Starts from a copy of the first pair. A later pair replaces it when its first value is not
   * larger and its second value is not smaller. For example, [640,480], [320,480], [320,240] ends
   * at [320,480]. Returns null for a null or empty list, and otherwise a new array.
   */
  public static int[] findSmallestSize(List<int[]> lst) {
    if(lst ==null || lst.isEmpty()) {
      return null;
    }
    int[] min = new int[]{lst.get(0)[0], lst.get(0)[1]};
    for (int[] item : lst) {
      if (item[1] >= min[1] && item[0] <= min[0]) {
        min[0] = item[0];
        min[1] = item[1];
      }
    }
    return min;
  }

  /**
   * Before API 24 the bytes go through a temporary file. Returns null if parsing fails or if the
   * temporary directory cannot be created.
   */
  public static ExifInterface createExifInterface(Context ctx, byte[] data) {
    ExifInterface exifInterface = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      try {
        InputStream inputStream = new ByteArrayInputStream(data);
        exifInterface = new ExifInterface(inputStream);
      } catch (IOException e) {
          e.printStackTrace();
      }
    } else { // ExifInterface has no ctor that accepts an InputStream before Android API 24, so save photo to disk and read from the file.
      File dir = new File(ctx.getExternalFilesDir(null), "camerasdk/tmp_photo");
      if (!dir.exists() && !dir.mkdirs()) {
        return null;
      }
      // The temporary file is named after the current time in milliseconds.
      String photoDirName = Clock.nowMillis() + ".jpg";
      String photoDirPath = dir.getPath() + File.separator + photoDirName;
      File imageFile = new File(photoDirPath);
      try {
        FileOutputStream fos = new FileOutputStream(imageFile);
        try {
          fos.write(data);
        } finally {
          fos.close();
        }
      } catch (Exception error) {
        Log.d(TAG, "File" + photoDirName + "not saved: "
                + error.getMessage());
      }

      try {
        exifInterface = new ExifInterface(photoDirPath);
        imageFile.delete();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return exifInterface;
  }

}
