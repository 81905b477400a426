package com.dalrario.kwik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config.test.TestConfig;
import app.page.BaseRecyclerFragment;
import app.pool.SoLoader;
import com.dalrario.kwik.model.Feed;
import server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): App is made from the manifest by Robolectric, then the launcher activity
 * (or the screen of a given ks:// URI or intent action) is opened, and each step acts on the screen.
 * Arguments come from the system property {@code start.args}: {@code [URI|ACTION] [step ...]} with steps
 * {@code click:ID}, {@code tap:ID} (a touch down and up at its centre), {@code type:ID=TEXT}, {@code scroll:ID},
 * {@code back}, {@code wait:MS}, and {@code allow} or {@code deny} to answer a permission dialog the screen opened.
 * Views of a dialog showing over the screen are printed and found too.
 * Not a test: Surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Activity current;
    private ActivityController<? extends Activity> controller;
    private int shot;
    private Intent permissionRequest;

    @Test
    public void start() throws Exception {
        String raw = System.getProperty("start.args", "").trim();
        String[] args = raw.isEmpty() ? new String[0] : raw.split("\\s+");
        int first = 0;
        Intent intent;
        if (args.length > 0 && !isStep(args[0])) {
            intent = args[0].contains(":")
                    ? new Intent(Intent.ACTION_VIEW, Uri.parse(args[0]))
                    : new Intent(args[0]);
            first = 1;
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        if (SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication())) {
            System.out.println("== image pipeline not started (native WebP decoder missing): started again with the system decoder");
        }
        // A device grants the install-time permissions the manifest declares (network state among them).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        String server = StubServer.start();
        TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
        System.out.println("== stand-in server: " + server);
        // The camera engine's native libraries are not on this machine; its stand-in runs in their place. The
        // engine's loader hook gets a loader that loads none of them (a native method called later still fails).
        SoLoader.setLoader(name -> System.out.println("== camera engine native library " + name + " not here: not loaded"));
        // The device this runs as has a back and a front camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        // Frames come only as the steps let time pass: an unpaused Choreographer moves the clock on by a frame
        // each time an animation asks for the next one, so a running animation (the record button's) raced the
        // clock ahead and a tap recorded a whole segment within one step.
        ShadowChoreographer.setPaused(true);
        launch(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        print("start");
        for (int i = first; i < args.length; i++) {
            step(args[i]);
            print(args[i]);
        }
    }

    private static boolean isStep(String arg) {
        return arg.matches("back|allow|deny") || arg.matches("(click|tap|type|scroll|wait):.*");
    }

    private void launch(Intent intent) throws Exception {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (intent.getComponent() == null) {
            if (found.isEmpty()) {
                System.out.println("== no activity answers " + intent);
                return;
            }
            intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        System.out.println("== opening " + intent.getComponent().getClassName() + " for " + intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        settle();
    }

    private void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            pass(300);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                permissionRequest = next;
                System.out.println("== permission dialog: " + String.join(", ",
                        next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + " (allow / deny)");
                break;
            }
            launch(next);
            return;
        }
        if (current != null && current.isFinishing()) {
            System.out.println("== " + current.getClass().getSimpleName()
                    + " was told to finish (the official-build check fails on this build); its views are kept");
        }
    }

    /** Lets the given time pass on the main looper's clock and, as far, in real time for the network. */
    private static void pass(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private void step(String step) throws Exception {
        System.out.println("== step " + step);
        if (step.equals("back")) {
            current.onBackPressed();
        } else if ((step.equals("allow") || step.equals("deny")) && permissionRequest != null) {
            String[] names = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            Arrays.fill(results, step.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (step.equals("allow")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            }
            // The system's permission screen pauses the asking screen, which resumes after the answer.
            controller.pause();
            shadowOf(current).receiveResult(permissionRequest, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            controller.resume();
            permissionRequest = null;
        } else if (step.startsWith("wait:")) {
            pass(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("click:")) {
            View view = find(step.substring(6));
            if (view != null) {
                view.performClick();
            }
        } else if (step.startsWith("tap:")) {
            View view = find(step.substring(4));
            if (view != null) {
                long now = android.os.SystemClock.uptimeMillis();
                float x = view.getWidth() / 2f;
                float y = view.getHeight() / 2f;
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        } else if (step.startsWith("type:")) {
            String[] parts = step.substring(5).split("=", 2);
            View view = find(parts[0]);
            if (view instanceof TextView) {
                ((TextView) view).setText(parts.length > 1 ? parts[1].replace('_', ' ') : "");
            }
        } else if (step.startsWith("scroll:")) {
            View view = find(step.substring(7));
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).scrollBy(0, view.getHeight());
            } else if (view instanceof AbsListView) {
                ((AbsListView) view).smoothScrollBy(view.getHeight(), 0);
            } else if (view != null) {
                view.scrollBy(0, view.getHeight());
            }
        }
        settle();
    }

    private View find(String idName) {
        Resources res = current.getResources();
        int id = res.getIdentifier(idName, "id", current.getPackageName());
        View view = null;
        for (View root : roots()) {
            if (view == null && id != 0) {
                view = root.findViewById(id);
            }
        }
        if (view == null) {
            System.out.println("== no view with id " + idName + " on the screen");
        }
        return view;
    }

    private void print(String label) throws Exception {
        if (current == null) {
            return;
        }
        View root = current.getWindow().getDecorView();
        System.out.println("== screen after " + label + ": " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        dump(root, 0);
        for (View dialog : roots().subList(0, roots().size() - 1)) {
            System.out.println("== dialog over the screen:");
            dump(dialog, 1);
        }
        if (current instanceof FragmentActivity) {
            lists(((FragmentActivity) current).getSupportFragmentManager());
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + (shot++) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    /** The dialogs showing over the screen (topmost first), then the screen's window. */
    private List<View> roots() {
        List<View> roots = new java.util.ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(current.getWindow().getDecorView());
        return roots;
    }

    /** What each list page's presenter holds, shown or not (a finishing screen drops its results). */
    private void lists(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof BaseRecyclerFragment && ((BaseRecyclerFragment<?>) fragment).getPresenter() != null) {
                StringBuilder ids = new StringBuilder();
                for (Object item : ((BaseRecyclerFragment<?>) fragment).getPresenter().getItems()) {
                    ids.append(' ').append(item instanceof Feed ? ((Feed) item).mPhoto.mId : item.getClass().getSimpleName());
                }
                System.out.println("== list " + fragment.getClass().getName() + " holds:" + ids);
            }
            if (fragment.isAdded()) {
                lists(fragment.getChildFragmentManager());
            }
        }
    }

    private void dump(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(view instanceof EditText ? " [" : " \"").append(((TextView) view).getText())
                    .append(view instanceof EditText ? "]" : "\"");
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            line.append(" hint=\"").append(((TextView) view).getHint()).append('"');
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            line.append(" items=").append(((RecyclerView) view).getAdapter().getItemCount());
        }
        if (view.getContentDescription() != null) {
            line.append(" desc=\"").append(view.getContentDescription()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }
}
