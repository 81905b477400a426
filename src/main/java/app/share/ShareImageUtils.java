/*
 * Renders a shareable image card and writes it to a file. saveUserShareImage takes the avatar
 * requests and display name from the given user, or from the Me instance when the user is null.
 * saveShareImage then takes the first avatar that loads, or a placeholder. It inflates and lays
 * out the share template off screen with a round avatar, an "@name" label and the source picture
 * scaled to screen width, draws the view into a bitmap and saves it to targetPath.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;

import app.common.ResourceUtils;
import app.image.datasource.ImageLoader;
import app.image.request.ImageRequestHelper;
import app.util.BitmapUtils;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.ScreenUtils;

import java.io.IOException;

public final class ShareImageUtils {
  /**
   * Output width in pixels, read once when the class loads; the picture is scaled to fill it
   * exactly.
   */
  public static final int imageSize = ScreenUtils.getScreenWidth();
  /**
   * Diameter in pixels of the round avatar: 24dp converted for the current density.
   */
  public static final int avatarSize = DensityUtils.dpToPx(24);

  public static void saveUserShareImage(final Context context, final String imagePath, final String targetPath, User user) {
    if (user != null) {
      saveShareImage(context, imagePath, targetPath, ImageRequestHelper.createAvatarRequests(user, 60), user.mName);
    } else {
      saveShareImage(context, imagePath, targetPath, ImageRequestHelper.createUserRequests(Me.getInstance(), 60), Me.getInstance().getUserName());
    }
  }

  public static void saveShareImage(Context context, String imagePath, String targetPath, ImageRequest[] requests, String userName) {

    Bitmap avatar = loadAvatarBitmap(requests);
    Bitmap bitmap = BitmapUtils.viewToBitmap(createShareView(context, avatar, userName, imagePath));
    try {
      // Saved at quality 100. An IOException is rethrown unchecked, so the caller does not go on
      // when targetPath was not written.
      BitmapUtils.saveBitmap(bitmap, targetPath, 100);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Tries each request in array order and stops at the first one that yields a bitmap, so a later
   * request is fetched only when the earlier ones fail. When the array is null or empty, or every
   * fetch returns null, the placeholder avatar is used instead; that drawable must be a
   * BitmapDrawable for the cast to hold.
   */
  public static Bitmap loadAvatarBitmap(ImageRequest[] requests) {
    Bitmap avatar = null;
    if (!CollectionUtils.isEmpty(requests)) {
      for (ImageRequest request : requests) {
        avatar = ImageLoader.fetchBitmap(request);
        if (avatar != null) {
          break;
        }
      }
    }

    if (avatar == null) {
      avatar = ((BitmapDrawable) ResourceUtils.getDrawableRes(R.drawable.img_placeholder_avatar)).getBitmap();
    }
    return avatar;
  }

  public static View createShareView(Context context, Bitmap avatar, String username, String imagePath) {

    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated with no parent, so the view is detached; it is measured and laid out by hand below
    // so it has bounds before it is turned into a bitmap.
    View view = inflater.inflate(R.layout.image_share_template, null);

    ((ImageView) view.findViewById(R.id.user_icon)).setImageBitmap(toCircleBitmap(avatar, avatarSize));
    ((TextView) view.findViewById(R.id.username)).setText("@" + username);

    ImageView imageView = (ImageView) view.findViewById(R.id.image);

    Bitmap bitmap = BitmapUtils.decodeFile(imagePath, imageSize, 32767, false);

    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
    layoutParams.width = imageSize;
    // Keeps the picture's aspect ratio at the fixed width, multiplying before the integer divide.
    // For a 540x960 decode on a 1080px screen: 960 * 1080 / 540 = 1920.
    layoutParams.height = height * imageSize / width;
    imageView.setImageBitmap(bitmap);

    // The width is forced to imageSize and the height is left unbounded, so the template grows to
    // fit the scaled picture and the text; layout at (0,0) then gives the detached view its final
    // size.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(imageSize, View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(widthSpec, heightSpec);
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

    return view;
  }

  /**
   * Crops the largest centred square from bitmap, scales it to size x size and cuts it to a
   * circle. For a 200x100 input the side is 100 and x = (200 - 100) / 2 = 50, so the source rect
   * is (50, 0, 150, 100).
   */
  public static Bitmap toCircleBitmap(Bitmap bitmap, int size) {
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();

    int width;
    int height;
    int x, y;

    if (bitmapWidth > bitmapHeight) {
      width = bitmapHeight;
      height = bitmapHeight;
      x = (bitmapWidth - bitmapHeight) / 2;
      y = 0;
    } else {
      width = bitmapWidth;
      height = bitmapWidth;
      x = 0;
      y = (bitmapHeight - bitmapWidth) / 2;
    }


    Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Paint maskPaint = new Paint();
    maskPaint.setAntiAlias(true);
    maskPaint.setDither(true);
    maskPaint.setFilterBitmap(false);
    maskPaint.setColor(Color.GREEN);

    Canvas maskCanvas = new Canvas(mask);
    maskCanvas.drawCircle(size / 2f, size / 2f, size / 2f, maskPaint);

    Rect src = new Rect(x, y, x + width, y + height);
    Rect dst = new Rect(0, 0, size, size);

    Bitmap outBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(outBitmap);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    canvas.drawBitmap(bitmap, src, dst, paint);
    // DST_IN keeps the avatar pixels already drawn only where the mask circle is opaque, so the
    // corners become transparent; the mask's colour never reaches the output.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    canvas.drawBitmap(mask, 0, 0, paint);
    paint.setXfermode(null);

    return outBitmap;
  }
}
