/*
 * Tests how ErrorHandler turns failures into UI. Code 109 shows a log-in-again dialog once and
 * only toasts after that, and the dialog's button opens home and then login. Code 13 shows
 * nothing, other server errors toast their message, and an unknown host toasts that the network is
 * unavailable. setUp resets the static state these paths share (the proxy registry, the
 * login-dialog flag and the toast queue) and launches a page that hosts the dialogs. shownToast
 * and loginDialog run the main looper before they look, so UI that was posted is in place.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.R;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.HomeModuleBridgeImpl;
import com.dalrario.kwik.login.LoginActivity;
import com.dalrario.kwik.login.LoginModuleBridgeImpl;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.retrofit.model.KwaiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.network2.response.ApiResponse;
import app.proxy.ProxyRegistry;
import app.ui.dialog.DesignAlertDialog;

import java.net.UnknownHostException;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ErrorHandlerTest {

  /**
   * A concrete BaseActivity, so there is a page to host the dialog.
   */
  public static class PageActivity extends BaseActivity {
  }

  private PageActivity activity;

  @Before
  public void setUp() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    ProxyRegistry.init(new HashMap<>());
    // The first code-109 error clears this static flag, so it is set again before each test to
    // keep tests independent.
    ErrorHandler.showLoginDialog = true;
    // Cancels any toast and pending toasts left from an earlier test, so shownToast sees only this
    // test's toast.
    if (ToastUtil.sCurrentToast != null) {
      ToastUtil.sCurrentToast.cancel();
    }
    ToastUtil.sPendingToasts.clear();
    activity = Robolectric.buildActivity(PageActivity.class).setup().get();
  }

  private static KwaiException serverError(int code, String message) {
    // Wraps an ApiResponse that carries only the given code and message in the exception type
    // ErrorHandler inspects.
    return new KwaiException(new ApiResponse<>(null, code, message, null, 0, 0));
  }

  private static String shownToast() {
    shadowOf(Looper.getMainLooper()).idle();
    if (ToastUtil.getCurrentToast() == null) {
      return null;
    }
    // Reads the text from the message view in the toast's custom layout.
    return ((TextView) ToastUtil.getCurrentToast().getView().findViewById(R.id.message)).getText().toString();
  }

  private DesignAlertDialog loginDialog() {
    shadowOf(Looper.getMainLooper()).idle();
    // Looks for the dialog among the activity's fragments and returns null when none is showing.
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof DesignAlertDialog) {
        return (DesignAlertDialog) fragment;
      }
    }
    return null;
  }

  @Test
  public void expiredLoginAsksToLogInAgainOnceThenOnlyToasts() {
    ErrorHandler.handleError(serverError(109, "session expired"));
    DesignAlertDialog dialog = loginDialog();
    assertEquals("session expired", dialog.messageView.getText().toString());
    assertEquals(activity.getString(R.string.relogin), dialog.positiveButton.getText().toString());
    assertNull(shownToast());
    // The first dialog clears the flag, so a repeat of code 109 toasts instead of asking again.
    assertFalse(ErrorHandler.showLoginDialog);

    // Dismisses the dialog and runs the looper before the second error, so loginDialog can only
    // find a new dialog.
    dialog.dismissAllowingStateLoss();
    shadowOf(Looper.getMainLooper()).idle();
    ErrorHandler.handleError(serverError(109, "session expired"));
    assertNull(loginDialog());
    assertEquals("session expired", shownToast());
  }

  @Test
  public void logInAgainOpensLoginOverHome() {
    // Registers real home and login bridges, so the dialog's button can start both activities.
    ProxyRegistry.proxies.put(HomePageModuleBridge.class, new HomeModuleBridgeImpl());
    ProxyRegistry.proxies.put(LoginModuleBridge.class, new LoginModuleBridgeImpl());
    ErrorHandler.handleError(serverError(109, "session expired"));
    loginDialog().positiveButton.performClick();

    // Robolectric hands back the last started first: login was started on top of home.
    assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void serverErrorShowsItsMessageExceptSilentCodes() {
    // Code 13 is silent: no toast appears.
    ErrorHandler.handleError(serverError(13, "ignored"));
    assertNull(shownToast());

    // The server error is taken out of the RuntimeException wrapper and its message is toasted.
    // Code 500 does not show the login dialog.
    ErrorHandler.handleError(new RuntimeException(serverError(500, "too many requests")));
    assertEquals("too many requests", shownToast());
    assertNull(loginDialog());
  }

  @Test
  public void networkFailureToastsThatTheNetworkIsUnavailable() {
    // A failed host lookup is reported with the network-unavailable string, not the exception's
    // own text.
    ErrorHandler.handleError(new UnknownHostException("api"));
    assertEquals(activity.getString(R.string.network_unavailable), shownToast());
  }

  @Test
  public void fullStorageIsToldApart() {
    // This IOException message counts as full storage: handleStorageError returns true and toasts
    // the no-space string.
    assertTrue(ErrorHandler.handleStorageError(new java.io.IOException("write failed: No space left on device")));
    assertEquals(activity.getString(R.string.no_space), shownToast());
  }

  @Test
  public void expiredLoginWrappedInARuntimeExceptionAsksToLogInAgain() {
    // Code 109 is also taken out of a RuntimeException and shows the dialog instead of a toast.
    ErrorHandler.handleError(new RuntimeException(serverError(109, "session expired")));
    DesignAlertDialog dialog = loginDialog();
    assertTrue(dialog != null);
    assertEquals("session expired", dialog.messageView.getText().toString());
    assertNull(shownToast());
  }
}
