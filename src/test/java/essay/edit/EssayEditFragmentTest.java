/*
 * Opens the essay edit screen for an MV template with two texts and their defaults, edits both
 * rows, and confirms. The first row's text equals its default and is expected to show as empty
 * with the default as hint; the second row shows its own text. On confirm, the result holds the
 * typed text for the first row and, for the cleared second row, its default "Bye".
 */
package essay.edit;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.briledex.essay.edit.MVEssayEditActivity;
import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.ImageManagerInitModule;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bridge.AppConfigStore;
import app.bridge.StorageDirs;
import app.core.TransferHostApi;
import app.core.bridge.context.AppContext;
import app.core.bridge.context.TransferHostHolder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class EssayEditFragmentTest {

  @Test
  public void typedTextsComeBackOnConfirmAndAClearedRowFallsBackToItsDefault() throws Exception {
    // Design, storage folders, the WebP decoder setting and the image manager are set up in this
    // order; the image manager is created after the decoder pref is written.
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    StorageDirs.init();
    AppConfigStore.prefs.edit().putBoolean("useSystemWebpDecoder", true).commit();
    new ImageManagerInitModule().onApplicationCreate(AppContext.get());
    // The transfer host gives list fragments a placeholder presenter; its transfer intent returns
    // null.
    TransferHostHolder.setHost(new TransferHostApi() {
      @Override
      public EmptyStatePresenter createSession(BaseRecyclerFragment fragment) {
        return new PlaceholderManager(fragment);
      }

      @Override
      public Intent createTransferIntent() {
        return null;
      }
    });
    // The template is built from JSON with only an id, a width and a height.
    MVTemplate template = new Gson().fromJson("{\"templateId\": \"9001\", \"width\": 720, \"height\": 1280}", MVTemplate.class);
    // Defaults are Hello and Bye, and current texts are Hello and See you, so only the second row
    // differs from its default.
    ArrayList<MVEssayItem> defaults = new ArrayList<>(Arrays.asList(new MVEssayItem("Hello", 10), new MVEssayItem("Bye", 10)));
    ArrayList<MVEssayItem> items = new ArrayList<>(Arrays.asList(new MVEssayItem("Hello", 10), new MVEssayItem("See you", 10)));
    Intent intent = MVEssayEditActivity.buildMVEssayEditIntent(template, items, defaults);

    Activity activity = Robolectric.buildActivity(MVEssayEditActivity.class, intent).setup().get();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // Polls up to 1000 times at 10 ms for an adapter holding both rows, idling the main looper
    // each round.
    for (int i = 0; i < 1000 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // RecyclerView adds row views only during layout, so an exact 1080 by 1920 measure and layout
    // is forced before its children are read.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    EditText first = list.getChildAt(0).findViewById(R.id.edit_view);
    EditText second = list.getChildAt(1).findViewById(R.id.edit_view);
    // A text equal to its default is expected to show as empty, with the default as hint.
    assertEquals("", first.getText().toString());
    assertEquals("Hello", first.getHint().toString());
    assertEquals("See you", second.getText().toString());

    first.setText("Hi there");
    // Clearing the second row sets up the case that falls back to its default on confirm.
    second.setText("");
    activity.findViewById(R.id.right_btn).performClick();

    Intent result = shadowOf(activity).getResultIntent();
    // The edited items come back as a parcelable list under EXTRA_RETURN_RESULT.
    List<MVEssayItem> edited = result.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals("Hi there", edited.get(0).mText);
    assertEquals("Bye", edited.get(1).mText);
  }
}
