/*
 * Round-trips an edit session through the project store's Gson: one icon sticker, a sticker folder
 * name and an output width of 720 are written to JSON and read back. The checks show the sticker
 * returns as its concrete IconSticker type with its action's resource, centre and scale intact.
 * The action's type reads "icon" after loading although the test never sets it.
 */
package app.edit.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrario.kwik.R;
import com.dalrario.kwik.sticker.icon.IconStickerAction;
import com.google.gson.Gson;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.core.bridge.context.AppContext;
import app.edit.movecrop.project.EditSessionState;
import app.sticker.icon.IconSticker;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ProjectFileStoreTest {

  @Test
  public void savedProjectReadsBackItsStickers() {
    IconStickerAction action = new IconStickerAction();
    action.mResourceId = R.drawable.ic_edit_crop_shadow;
    action.mCenterX = 120f;
    action.mScale = 1.5f;
    EditSessionState state = new EditSessionState();
    state.mEditorSdkProject = new EditorSdk2.VideoEditorProject();
    state.mEditorSdkProject.projectOutputWidth = 720;
    state.mStickerDirName = "stickers_1";
    state.mStickers = new ArrayList<>();
    state.mStickers.add(new IconSticker(action));

    Gson gson = ProjectFileStore.createGson();
    // The same Gson writes and parses, so any adapters it registers apply both ways.
    EditSessionState loaded = gson.fromJson(gson.toJson(state), EditSessionState.class);

    assertEquals("stickers_1", loaded.mStickerDirName);
    assertEquals(720, loaded.mEditorSdkProject.projectOutputWidth);
    assertEquals(1, loaded.mStickers.size());
    assertTrue(loaded.mStickers.get(0) instanceof IconSticker);
    IconStickerAction loadedAction = ((IconSticker) loaded.mStickers.get(0)).getAction();
    // Not set before saving, so this value is supplied by the action itself or while it is read
    // back.
    assertEquals("icon", loadedAction.mType);
    assertEquals(R.drawable.ic_edit_crop_shadow, loadedAction.mResourceId);
    assertEquals(120f, loadedAction.mCenterX, 0f);
    assertEquals(1.5f, loadedAction.mScale, 0f);
  }
}
