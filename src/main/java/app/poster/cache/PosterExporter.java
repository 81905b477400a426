/*
 * Turns a poster into inputs for the editor SDK. renderPosterFile writes a solid-colour background
 * image at the layout size, or reuses one already on disk. createVideoProject wraps that image in
 * a photo-movie project. exportAnimatedAssets turns each child view of a PosterLayout into an
 * animated sub-asset placed relative to the poster. Failures are sent to ErrorReporter and give
 * null, or, inside the export loop, skip only that child.
 */
package app.poster.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.poster.widget.PosterLayout;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import app.editor.media.player.EditorProjectUtils;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;
import f.j.d.W.f.PosterNodeLayoutParams;
import app.util.BitmapUtils;
import app.util.CallableRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PosterExporter {
    public static EditorSdk2.VideoEditorProject createVideoProject(PosterInfo poster) {
        try {
            String sourcePath = renderPosterFile(poster);
            if (sourcePath == null) {
                return null;
            }
            return EditorProjectUtils.createPhotoMovieProject(new String[]{sourcePath}, 10);
        } catch (Throwable throwable) {
            ErrorReporter.reportError(throwable);
            return null;
        }
    }

    public static List<EditorSdk2.AnimatedSubAsset> exportAnimatedAssets(PosterLayout layout, PosterInfo info, File targetDir) {
        List<EditorSdk2.AnimatedSubAsset> assets = new ArrayList<>();
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                View childView = layout.getChildAt(i);
                // Each child is expected to carry NodeLayoutParams. A child without them throws
                // here, and the catch below skips it.
                PosterNode node = ((PosterLayout.NodeLayoutParams) childView.getLayoutParams()).node;
                PosterNodeLayoutParams params = node.mLayoutParams;
                Rect visibleRect = new Rect();
                int posterWidth = info.mPosterLayoutInfo.mWidth;
                int posterHeight = info.mPosterLayoutInfo.mHeight;

                // Child positions are made relative to the layout's content area by removing its
                // padding.
                int childLeft = childView.getLeft() - layout.getPaddingLeft();
                int childTop = childView.getTop() - layout.getPaddingTop();
                visibleRect.set(childLeft, childTop, childLeft + childView.getWidth(), childTop + childView.getHeight());

                EditorSdk2.AnimatedSubAsset animatedAsset;
                double scaleRatio = 1;
                // Types 0 and 3 already point to an image file, which is opened directly.
                // scaleRatio compares the on-screen width with the file's pixel width, so a
                // 200px-wide view of a 400px image gives 0.5.
                if (node.mType == 0 || node.mType == 3) {
                    String path = Uri.parse(node.mPath).getPath();
                    animatedAsset = EditorSdk2Utils.openAnimatedSubAsset(path);
                    int[] size = BitmapUtils.getImageSize(path);
                    scaleRatio = visibleRect.width() * 1.0 / size[0];
                } else {
                    // A poem node with no text gets the selector's current poem, so the rendered
                    // bitmap shows the same poem as PoemSelector.currentPoem.
                    if (node.mType == 4) {
                        if (TextUtils.isEmpty(node.mText)) {
                            node.mText = PoemSelector.currentPoem(info.mId, node);
                        }
                    }
                    Bitmap bitmap = Bitmap.createBitmap(visibleRect.width(), visibleRect.height(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    CallableRunner.runBlocking(() -> {
                        childView.draw(canvas);
                        return true;
                    });
                    // The file name joins the current time with the child index, so the children
                    // of one call get different names.
                    String postersPath = new File(targetDir, System.currentTimeMillis() + "_" + i + ".png").getAbsolutePath();
                    BitmapUtils.saveBitmap(bitmap, postersPath, 100);
                    animatedAsset = EditorSdk2Utils.openAnimatedSubAsset(postersPath);
                    // The node's path is rewritten to point at the rendered PNG.
                    node.mPath = Uri.fromFile(new File(postersPath)).toString();
                }

                animatedAsset.displayRange = EditorSdk2Utils.createTimeRange(0, 10);
                EditorSdk2.SubAssetAnimationKeyFrame frame = new EditorSdk2.SubAssetAnimationKeyFrame();
                frame.assetTransformation = EditorSdk2Utils.createIdentityTransform();
                // Position is a percentage of the poster size; a child centred at x = 540 on a
                // 1080-wide poster gives 50.
                frame.assetTransformation.positionX = visibleRect.centerX() * 100. / posterWidth;
                frame.assetTransformation.positionY = visibleRect.centerY() * 100. / posterHeight;
                // Scale is also a percentage: mScale 1 with scaleRatio 0.5 gives 50. Rendered
                // views keep scaleRatio 1 because their bitmap already has the view's size.
                frame.assetTransformation.scaleX = params.mScale * 100. * scaleRatio;
                frame.assetTransformation.scaleY = params.mScale * 100. * scaleRatio;
                frame.assetTransformation.rotate = params.mRotation;

                animatedAsset.keyFrames = new EditorSdk2.SubAssetAnimationKeyFrame[]{frame};
                assets.add(animatedAsset);
            } catch (Throwable throwable) {
                ErrorReporter.reportError(throwable);
            }
        }
        return assets;
    }

    public static String renderPosterFile(PosterInfo poster) {
        // Without a parsed layout there is no size or colour to render, so null is returned.
        if (poster == null || poster.mPosterLayoutInfo == null) {
            return null;
        }

        try {
            int layoutWidth = poster.mPosterLayoutInfo.mWidth;
            int layoutHeight = poster.mPosterLayoutInfo.mHeight;
            File bgFile = PosterFiles.getBgFile(poster);
            String targetPath = bgFile.getAbsolutePath();
            // The background is drawn only once; a later call returns the existing file's path
            // unchanged.
            if (!bgFile.exists()) {
                Bitmap bitmap = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.RGB_565);
                bitmap.eraseColor(poster.mPosterLayoutInfo.mBackgroundColor);
                BitmapUtils.saveBitmap(bitmap, targetPath, 1);
            }
            return targetPath;
        } catch (Throwable throwable) {
            ErrorReporter.reportError(throwable);
            return null;
        }
    }

}
