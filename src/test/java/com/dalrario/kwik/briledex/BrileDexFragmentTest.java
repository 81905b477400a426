package com.dalrario.kwik.briledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexIntentParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.bridge.AppConfigStore;
import app.image.ImagePipelineInitializer;
import app.mv.export2.MvFileLocator;
import app.net.api.JsonUtils;
import app.proxy.ProxyRegistry;

@RunWith(RobolectricTestRunner.class)
public class BrileDexFragmentTest {

  static void writePicture(File file, int width, int height) throws Exception {
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  @Test
  public void templateWithAPickedPictureBuildsItsProject() throws Exception {
    if (!Fresco.hasBeenInitialized()) {
      AppConfigStore.prefs.edit().putBoolean("useSystemWebpDecoder", true).commit();
      ImagePipelineInitializer.init(RuntimeEnvironment.getApplication());
    }
    MVTemplate template = JsonUtils.GSON.fromJson(
        "{\"templateId\":\"mv-test\",\"numberOfPics\":1,\"width\":720,\"height\":1280}", MVTemplate.class);
    File dir = MvFileLocator.templateDir(template);
    writePicture(new File(dir, "image_0.png"), 360, 640);
    File video = new File(dir, "templateVideo.mp4");
    new FileOutputStream(video).close();
    String path = video.getAbsolutePath();
    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
    File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
    writePicture(picked, 400, 300);
    PickedMedia media = new PickedMedia(picked.getAbsolutePath(), false, 0, 0f);
    media.mCropInfo = new RectF(0, 0, 1, 1);

    BrileDexIntentParams params = new BrileDexIntentParams(template.mId);
    params.template = template;
    params.pickedMedia = new ArrayList<>();
    params.pickedMedia.add(media);
    BrileDexActivity activity = Robolectric.buildActivity(BrileDexActivity.class,
        ProxyRegistry.get(BrileDexModuleBridge.class).buildBrileDexIntent(params)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    BrileDexFragment fragment = (BrileDexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    assertEquals(1, fragment.data.mTemplateElements.size());
    assertEquals(picked.getAbsolutePath(), fragment.data.mTemplateElements.get(0).mReplaceFilePath);
    assertNotNull(fragment.data.mEditorProject);
    assertEquals(picked.getAbsolutePath(), fragment.data.mEditorProject.animatedSubAssets[0].assetPath);
    RecyclerView elements = activity.findViewById(R.id.recycler_view);
    assertEquals(1, elements.getAdapter().getItemCount());
  }
}
