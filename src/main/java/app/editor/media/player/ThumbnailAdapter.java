/*
 * Supplies a RecyclerView with one image cell per getScale() seconds of a project. Each bound cell
 * gets a Fresco controller whose request is the file path from getThumbnailPath and whose caller
 * context is a ThumbnailBitmapLoader. That loader renders its position's frame through a
 * ThumbnailGenerator created lazily by isPlaying. Creating, using and releasing the generator all
 * hold the adapter's monitor, so release never overlaps a frame grab; a load after release creates
 * a new generator.
 */
package app.editor.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ThumbnailGenerator;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.core.bridge.context.AppContext;
import app.image.BitmapSource;
import app.util.BitmapFactoryUtils;
import app.util.file.FileNames;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class ThumbnailAdapter
    extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
  public final Context context;
  public final EditorSdk2.VideoEditorProject project;
  public ThumbnailGenerator thumbnailGenerator;
  public double duration;

  public ThumbnailAdapter(Context context,
                          EditorSdk2.VideoEditorProject project) {
    this.context = context;
    this.project = project;
    this.duration = EditorSdk2Utils.getComputedDuration(this.project);
  }

  @Override
  public int getItemCount() {
    // One item per getScale() seconds, rounded up. Example: 10.5 s at 2 s per item gives 6.
    // duration is read once in the constructor.
    final double itemDuration = getScale();
    return (int) Math.ceil(duration / itemDuration);
  }

  /**
   * Releases the generator when the list drops the adapter, under the same lock that the loader
   * and isPlaying use.
   */
  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    synchronized (this) {
      if (thumbnailGenerator != null) {
        thumbnailGenerator.release();
        thumbnailGenerator = null;
      }
    }
  }

  /**
   * Passing the old controller lets Fresco reuse it for the recycled view. The caller context
   * carries the position so a frame can be rendered for it.
   */
  @Override
  public void onBindViewHolder(ThumbnailViewHolder v, int position) {
    final String thumbnailPath = getThumbnailPath(position);
    final ImageRequest imageRequest = ImageRequest.fromFile(new File(thumbnailPath));
    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
        .setOldController(v.getImageView().getController())
        .setCallerContext(new ThumbnailBitmapLoader(position, this))
        .setImageRequest(imageRequest).build();
    v.getImageView().setController(controller);
  }

  @Override
  public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
    imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    // Item width comes from getFrameWidth(), height from getFrameHeight().
    imageView.setLayoutParams(
        new RecyclerView.LayoutParams(
            getFrameWidth(),
            getFrameHeight()));
    return new ThumbnailViewHolder(imageView);
  }

  public abstract int getFrameWidth();

  public abstract int getFrameHeight();

  /**
   * Photo movies are named by the adapter's hashCode, other projects by the base name of the first
   * track's path, with the position appended, for example clip_3.mp4.
   */
  public final String getThumbnailPath(int index) {
    if (project.isKwaiPhotoMovie) {
      return hashCode() + "_" + index + ".mp4";
    }
    return FileNames.getBaseName(project.trackAssets[0].assetPath) + "_" + index + ".mp4";
  }

  /**
   * Holds the adapter weakly, so a pending load does not keep the adapter and its generator alive.
   * A collected adapter yields a 1x1 ARGB_8888 bitmap.
   */
  private static class ThumbnailBitmapLoader implements BitmapSource {
    public final int position;
    public final WeakReference<ThumbnailAdapter> adapterRef;

    public ThumbnailBitmapLoader(int position, ThumbnailAdapter adapter) {
      this.position = position;
      adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public Bitmap loadBitmap() {
      ThumbnailAdapter thumbnailAdapter = adapterRef.get();
      if (thumbnailAdapter == null) {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      }
      // Frame at position * getScale() seconds. A blank bitmap of the same size is used when the
      // generator yields none.
      final Bitmap result;
      // Holding the adapter's lock keeps onDetachedFromRecyclerView from releasing the generator
      // during this call.
      synchronized (thumbnailAdapter) {
        result = getGenerator(thumbnailAdapter)
            .getThumbnailAtPts(position * thumbnailAdapter.getScale(),
                thumbnailAdapter.getDefaultFrameWidth(),
                thumbnailAdapter.getDefaultFrameHeight());
      }
      return result != null ? result :
          BitmapFactoryUtils.createBitmap(
              thumbnailAdapter.getDefaultFrameWidth(),
              thumbnailAdapter.getDefaultFrameHeight());
    }
  }

  public static ThumbnailGenerator getGenerator(ThumbnailAdapter adapter) {
    return adapter.isPlaying();
  }

  // Lazily creates the generator for the project.
  public final synchronized ThumbnailGenerator isPlaying() {
    if (thumbnailGenerator == null) {
      thumbnailGenerator = new ThumbnailGenerator(AppContext.getContext());
      thumbnailGenerator.setProject(project);
    }
    return thumbnailGenerator;
  }

  /**
   * Seconds covered by one item; both getItemCount and each item's frame time use it.
   */
  public abstract double getScale();

  /**
   * This is the size requested from the generator and the size of the blank fallback bitmap,
   * separate from the cell size given by getFrameWidth and getFrameHeight.
   */
  public abstract int getDefaultFrameHeight();

  public abstract int getDefaultFrameWidth();

  class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView imageView;

    public ThumbnailViewHolder(View itemView) {
      super(itemView);
      imageView = (SimpleDraweeView) itemView;
    }

    public SimpleDraweeView getImageView() {
      return imageView;
    }
  }
}
