/*
 * Robolectric tests that drive the contacts screen against a fake contacts provider registered
 * under the contacts authority and a local stub server. startApp sets up logging, design resources
 * and Fresco, points the "api_server" preference at a freshly started stub server and signs in as
 * user 1003; both tests call it first, and stopServer undoes the server, the preference and the
 * token after each. The first test waits for the list to fill, lays it out so its rows exist,
 * checks the one matched row and then checks that tapping its follow button records 1003 following
 * 1001 on the server. The second checks the error text shown when the provider refuses to be read.
 */
package com.dalrario.kwik.platformfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.Me;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.FollowApiHandler;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class ContactsListFragmentTest {

  /** The phone book: one number that belongs to a user of the service, one that does not. */
  public static class PhoneBook extends ContentProvider {
    /**
     * Returning true reports the provider as created successfully; it holds no data to set up.
     */
    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
      // The cursor takes whatever columns the caller asks for and ignores uri, selection,
      // arguments and sort order. Each row carries two values, so the request must name exactly
      // two columns, or MatrixCursor.addRow throws IllegalArgumentException.
      MatrixCursor cursor = new MatrixCursor(projection);
      cursor.addRow(new Object[] {"Lena from dance class", "+1 555-0100"});
      cursor.addRow(new Object[] {"Plumber", "+1 555-0199"});
      return cursor;
    }

    /**
     * The write operations and getType do nothing; the screen only reads the phone book.
     */
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  /** A phone book the app may not read. */
  public static class LockedPhoneBook extends PhoneBook {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
      // Every query fails, whatever the arguments, so the screen can only reach its error path.
      throw new SecurityException("READ_CONTACTS not granted");
    }
  }

  @After
  public void stopServer() {
    // Runs after each test, so the next test starts its own server and finds no leftover address
    // or token in the shared preferences and the Me singleton.
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  static void startApp() {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // The signed-in user is the follower that the first test later looks for on the server.
    Me.getInstance().setUserId("1003").setServiceToken("st-1003").commitEdits();
  }

  @Test
  public void contactsPageListsTheUsersFoundAmongThePhonesContactsToFollow() throws InterruptedException {
    startApp();
    // Registering under ContactsContract.AUTHORITY sends the screen's contacts queries to
    // PhoneBook instead of the platform provider.
    Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);

    ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class,
        new PlatformFriendsModuleBridgeImpl().buildContactsIntent()).setup().get();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // Polls up to 500 rounds of 20 ms, about ten seconds, idling the main looper each round so
    // posted results are handled; on timeout the loop just ends and the assertions below fail.
    for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // A RecyclerView creates its child views during layout, so without this measure and layout
    // getChildAt(0) would return null.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);

    // Two phone numbers are offered, and the test expects only one of them to come back as a user.
    assertEquals(1, list.getAdapter().getItemCount());
    View row = list.getChildAt(0);
    assertEquals("Lena Park", ((TextView) row.findViewById(R.id.name)).getText().toString());
    assertEquals("In your contacts: Lena from dance class",
        ((TextView) row.findViewById(R.id.text)).getText().toString());

    // The network-state permission is granted only now, just before the follow tap; the list
    // loaded without it.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    row.findViewById(R.id.follow_button).performClick();
    // Same ten-second polling as above, now waiting on the server's follow record instead of the
    // adapter.
    for (int i = 0; i < 500 && !follows("1003", "1001"); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(follows("1003", "1001"));
  }

  private static boolean follows(String from, String to) {
    // The read holds the monitor of the server's state object, so it does not interleave with
    // other code that synchronizes on that same object.
    synchronized (StubServer.get().state) {
      return FollowApiHandler.follows(StubServer.get().state, from, to);
    }
  }

  @Test
  public void contactsPageSaysSoWhenThePhoneBookCannotBeRead() throws InterruptedException {
    startApp();
    Robolectric.buildContentProvider(LockedPhoneBook.class).create(ContactsContract.AUTHORITY);

    ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class,
        new PlatformFriendsModuleBridgeImpl().buildContactsIntent()).setup().get();
    TextView message = null;
    // findViewById returns null until the error view exists; if it never appears, message stays
    // null and the assertion below throws a NullPointerException instead of failing cleanly.
    for (int i = 0; i < 500 && message == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      message = activity.findViewById(R.id.description);
    }
    // Comparing against the string resource keeps the check independent of the literal wording.
    assertEquals(activity.getString(R.string.contacts_err), message.getText().toString());
  }
}
