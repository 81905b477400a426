/*
 * Drives the tag search screen under Robolectric against the local StubServer. open() sets up the
 * app, logs in user 1001 and builds TagSearchActivity from its bridge intent. waitFor pumps the
 * main looper and lays out the window until a condition holds, and texts reads one view id's text
 * across the RecyclerView's child rows. The first test checks trending tags, the suggestions for a
 * typed word, and that picking a tag returns it as the activity result. The second checks that a
 * word with no matching tag offers only a create row, and that the create page returns the new
 * name. @After stops the server and clears the api_server preference and the token.
 */
package com.dalrario.kwik.tag.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.tag.TagSearchIntentParams;
import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.tag.TagModuleBridgeImpl;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class TagSearchActivityTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  /**
   * Each of up to 500 rounds sleeps 20 ms, advances the main looper by 100 ms so delayed posts
   * run, then measures and lays out the screen at 1080 by 1920. Without a layout pass the
   * RecyclerView attaches no child rows and texts stays empty. On timeout it returns quietly,
   * leaving the failure to the caller's assertion.
   */
  static void waitFor(View screen, BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      screen.layout(0, 0, 1080, 1920);
    }
  }

  /** The texts of the shown rows' views of the id. */
  static String texts(RecyclerView list, int id) {
    // Rows are read in child order and joined with commas, skipping rows without the view. A null
    // list or no rows gives an empty string, and titles fo and food give fo,food.
    StringBuilder texts = new StringBuilder();
    for (int i = 0; list != null && i < list.getChildCount(); i++) {
      TextView text = list.getChildAt(i).findViewById(id);
      if (text != null) {
        texts.append(texts.length() == 0 ? "" : ",").append(text.getText());
      }
    }
    return texts.toString();
  }

  /**
   * Everything the page reads from the app is in place before setup() builds the activity:
   * logging, design module, Fresco, server address, login and the network-state permission.
   */
  static TagSearchActivity open() {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    return Robolectric.buildActivity(TagSearchActivity.class,
        new TagModuleBridgeImpl().buildTagSearchIntent(new TagSearchIntentParams())).setup().get();
  }

  @Test
  public void thePublishPagesTagPickerListsTrendingTagsThenATypedWordsTagsAndHandsThePickedOneBack()
      throws InterruptedException {
    TagSearchActivity activity = open();
    View screen = activity.getWindow().getDecorView();
    // Waits until the trending list shows cats, then expects exactly dance, food and cats in that
    // order.
    waitFor(screen, () -> texts(activity.resultFragment.getRecyclerView(), R.id.tag_rec_title).contains("cats"));
    assertEquals("dance,food,cats", texts(activity.resultFragment.getRecyclerView(), R.id.tag_rec_title));

    ((EditText) activity.findViewById(R.id.search_et)).setText("fo");
    // suggestionFragment is checked for null first, since it may not exist right after the text
    // change; the wait ends once some row has a non-empty description.
    waitFor(screen, () -> activity.suggestionFragment != null
        && texts(activity.suggestionFragment.getRecyclerView(), R.id.tag_result_desc).length() > 0);
    RecyclerView results = activity.suggestionFragment.getRecyclerView();
    assertEquals("the typed word to create, then the matching tag", "fo,food", texts(results, R.id.tag_result_title));
    assertEquals("1 videos", texts(results, R.id.tag_result_desc));

    // Picks the row titled food whose description is visible, so the create row for the typed word
    // is never taken. If no row matches, food stays null and the click throws.
    View food = null;
    for (int i = 0; i < results.getChildCount(); i++) {
      TextView title = results.getChildAt(i).findViewById(R.id.tag_result_title);
      if (title != null && title.getText().toString().equals("food")
          && results.getChildAt(i).findViewById(R.id.tag_result_desc).getVisibility() == View.VISIBLE) {
        food = results.getChildAt(i);
      }
    }
    // A tap on an existing tag finishes the search with RESULT_OK and returns the tag in the
    // tag_search_intent_params extra.
    food.performClick();
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    TagSearchIntentParams picked = shadowOf(activity).getResultIntent().getParcelableExtra("tag_search_intent_params");
    assertEquals("food", picked.tagName);
  }

  @Test
  public void aNewWordIsOfferedAloneUnderItsNameAndCreateTakesIt() throws InterruptedException {
    TagSearchActivity activity = open();
    View screen = activity.getWindow().getDecorView();
    EditText search = activity.findViewById(R.id.search_et);
    search.setText("fo");
    // Waits for the fo query to settle first, so the fox query below starts from a known list.
    waitFor(screen, () -> activity.suggestionFragment != null
        && texts(activity.suggestionFragment.getRecyclerView(), R.id.tag_result_title).equals("fo,food"));

    // Typing on to fox must replace the earlier fo,food rows; the wait ends once the first title
    // starts with fox.
    search.setText("fox");
    RecyclerView results = activity.suggestionFragment.getRecyclerView();
    waitFor(screen, () -> texts(results, R.id.tag_result_title).startsWith("fox"));
    assertEquals("no tag holds the word: only its create row", "fox", texts(results, R.id.tag_result_title));
    // Clicking the lone create row does not finish the search; it starts TagCreateActivity with
    // the word as tag_create_name.
    results.getChildAt(0).performClick();
    android.content.Intent create = shadowOf(activity).getNextStartedActivity();
    assertEquals("fox", create.getStringExtra("tag_create_name"));

    // Create: the server finds the new name legal, and the page hands it back
    TagCreateActivity creating = Robolectric.buildActivity(TagCreateActivity.class, create).setup().get();
    // right_btn submits the name, and the wait lays out the create window until the activity
    // finishes after the server's answer.
    creating.findViewById(R.id.right_btn).performClick();
    waitFor(creating.getWindow().getDecorView(), creating::isFinishing);
    TagSearchIntentParams created = shadowOf(creating).getResultIntent().getParcelableExtra("tag_search_intent_params");
    assertEquals("fox", created.tagName);
  }
}
