package com.dalrario.kwik;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.ApplicationStage;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.ForType;

import app.config.test.TestConfig;
import app.editor.media.FfmpegLoader;
import app.page.BaseRecyclerFragment;
import app.pool.SoLoader;
import com.dalrario.kwik.init.module.KwaiOfficialCheckInitModule;
import com.dalrario.kwik.model.Feed;
import server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): App is made from the manifest by Robolectric, as a device makes it (the
 * settings, WorkManager and the files on the device are in place before its onCreate), then the launcher activity
 * (or the screen of a given ks:// URI or intent action) is opened, and each step acts on the screen.
 * Arguments come from the system property {@code start.args}: {@code [set:KEY=VALUE ...] [pref:FILE:KEY=VALUE ...] [media:PATH ...]
 * [contact:NAME=NUMBER ...]
 * [URI|ACTION] [step ...]} with steps {@code click:ID} (or {@code click:ID=TEXT}, the one showing TEXT, {@code click:ID/N}, the
 * N-th row of that list),
 * {@code tap:ID} (a touch down and up at its centre), {@code hold:ID=MS} (a touch held there for MS ms, then let go),
 * {@code drag:ID} (a finger drawn across its middle; {@code drag:ID=DX} from its centre DX pixels sideways),
 * {@code type:ID=TEXT}, {@code scroll:ID}, {@code back}, {@code notice:ID} (a notification's button),
 * {@code wait:MS}, and {@code allow} or {@code deny} to answer a permission dialog the screen opened.
 * Screens opened from a screen stack on it; one that finishes itself hands its result back to the one below,
 * which shows again. Windows over the screen (dialogs, pop-ups, views added to the window manager) are printed
 * and found too. Not a test: Surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {StartApp.ShadowScreen.class, StartApp.ShownToast.class, StartMedia.Retriever.class, StartMedia.Volumes.class, StartMedia.Recorder.class, StartMedia.Player.class})
public class StartApp {

    /** The opened screens, the top one last: each with its controller, the intent that opened it and its request code. */
    private final List<Screen> stack = new ArrayList<>();
    private Activity current;
    private ActivityController<? extends Activity> controller;
    private int shot;
    private List<Notification> notified = new ArrayList<>();
    private int toasted;
    private String ringtone;
    private Intent permissionRequest;
    /** Screens started and not opened yet, the first started first. */
    private final List<ShadowActivity.IntentForResult> started = new ArrayList<>();
    /**
     * What unreachable() found of the touch it looked at: the windows over the one that takes it that watch for touches
     * outside them, and the pop-up over the view's own that takes it (null: none) with the touch's point in it.
     */
    private final List<View> outside = new ArrayList<>();
    private View touched;
    private float[] touchedAt;
    /** Held here: the application monitor keeps its callbacks weakly. */
    private ApplicationLifecycleCallback deviceStart;

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        /** Results of screens above it that finished while it was covered, handed over when it shows again. */
        final List<Runnable> pendingResults = new ArrayList<>();

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * Tells a screen's own finish (a result set and finish(), back) from the official-build check's, which tells
     * each resumed screen to finish: only a screen that finishes itself is closed and hands back its result.
     */
    @Implements(Activity.class)
    public static class ShadowScreen extends ShadowActivity {
        boolean finishedItself;

        @Implementation
        @Override
        protected void finish() {
            finishedItself |= StackWalker.getInstance().walk(frames -> frames.noneMatch(
                    frame -> frame.getClassName().startsWith(KwaiOfficialCheckInitModule.class.getName())));
            super.finish();
        }

        /** As on a device, back ends in the screen's own finish() (Robolectric's back skipped a screen's override of it). */
        @Implementation
        @Override
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    /**
     * A toast as the system shows it: its view goes into a window of its own, laid out as it shows (a toast that starts
     * its own timer on its first layout runs it), which the system takes away when the toast is cancelled or its
     * time (2 s, long 3.5 s) is up.
     */
    @Implements(Toast.class)
    public static class ShownToast extends ShadowToast {
        @Implementation
        @Override
        protected void show() {
            super.show();
            View view = getView();
            if (view != null && view.getParent() == null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        android.graphics.PixelFormat.TRANSLUCENT);
                params.width = params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = getGravity();
                params.y = getYOffset();
                params.setTitle("Toast");
                view.getContext().getSystemService(WindowManager.class).addView(view, params);
                view.postDelayed(() -> hide(view), getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
            }
        }

        @Implementation
        @Override
        protected void cancel() {
            super.cancel();
            hide(getView());
        }

        private static void hide(View view) {
            if (view != null && view.getParent() != null) {
                view.getContext().getSystemService(WindowManager.class).removeViewImmediate(view);
            }
        }
    }

    @Test
    public void start() throws Exception {
        String raw = System.getProperty("start.args", "").trim();
        List<String> steps = new ArrayList<>();
        List<String> settings = new ArrayList<>();
        List<String> media = new ArrayList<>();
        List<String> apps = new ArrayList<>();
        List<String> contacts = new ArrayList<>();
        Intent intent = null;
        for (String arg : raw.isEmpty() ? new String[0] : raw.split("\\s+")) {
            if (arg.startsWith("set:") || arg.startsWith("pref:")) {
                settings.add(arg);
            } else if (arg.startsWith("media:")) {
                media.add(arg.substring(6));
            } else if (arg.startsWith("app:")) {
                apps.add(arg.substring(4));
            } else if (arg.startsWith("contact:")) {
                contacts.add(arg.substring(8).replace('_', ' '));
            } else if (intent == null && steps.isEmpty() && !isStep(arg)) {
                intent = arg.contains(":") ? new Intent(Intent.ACTION_VIEW, Uri.parse(arg)) : new Intent(arg);
            } else {
                steps.add(arg);
            }
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // What a device has before the app's onCreate: installed permissions, the start-up providers of the
        // libraries (WorkManager's), the settings, the files on its storage.
        deviceStart = (app, stage) -> {
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                try {
                    prepare(app, settings, media, apps, contacts);
                } catch (RuntimeException e) {
                    e.printStackTrace(System.out);
                    throw e;
                }
            }
        };
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(deviceStart);
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The camera engine's native libraries are not on this machine; its stand-in runs in their place. The
        // engine's loader hook gets a loader that loads none of them (a native method called later still fails),
        // after the app's camera init module has set its own loader.
        SoLoader.setLoader(name -> System.out.println("== camera engine native library " + name + " not here: not loaded"));
        if (SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication())) {
            System.out.println("== image pipeline not started (native WebP decoder missing): started again with the system decoder");
        }
        // The camera engine's native libraries are not on this machine; its stand-in runs in their place. The
        // engine's loader hook (which App's init sets) gets a loader that loads none of them (a native method
        // called later still fails).
        SoLoader.setLoader(name -> System.out.println("== camera engine native library " + name + " not here: not loaded"));
        // The editor's native libraries (ffmpeg, videoprocessor) are not here either: their loader counts them loaded
        // without loading them, so the record module's frame-time benchmark (on the app's own NativeBuffer) and the
        // encode-profile request after it run.
        FfmpegLoader.loaded = true;
        System.out.println("== editor native libraries ffmpeg, videoprocessor not here: not loaded");
        // Frames come only as the steps let time pass: an unpaused Choreographer moves the clock on by a frame
        // each time an animation asks for the next one, so a running animation (the record button's) raced the
        // clock ahead and a tap recorded a whole segment within one step.
        ShadowChoreographer.setPaused(true);
        // Each frame draws the windows as a device does, and a view's animation runs in that drawing: Robolectric's own
        // animation runner moved it on without telling the view, so a list's refresh ring (SwipeRefreshLayout, which
        // refreshes when its ring's animation ends on the view) never refreshed nor went.
        ShadowView.setUseRealDrawTraversals(true);
        launch(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()), -1);
        settle();
        print("start");
        for (String step : steps) {
            step(step);
            print(step);
        }
    }

    private static void prepare(Application app, List<String> settings, List<String> media, List<String> apps, List<String> contacts) {
        // A device grants the install-time permissions the manifest declares (network state among them).
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        // Its network reaches the internet: the system has validated it (WorkManager's network constraint asks that).
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The library manifests are not merged here, so WorkManager's start-up provider is not: it is started as
        // that provider starts it, before the app's onCreate. Its scheduler runs work in the app's default process,
        // which a device names after the package (Robolectric leaves the name out).
        app.getApplicationInfo().processName = app.getPackageName();
        WorkManager.initialize(app, new Configuration.Builder().build());
        // Every server the app calls is the stand-in server; web pages are handed out on localhost, the host the
        // web bridge's host policy allows.
        String server = StubServer.start().substring("http://".length());
        TestConfig.prefs.edit().putString("api_server", server).putString("upload_server", server)
                .putString("push_server", server).putString("time_server", server + "/time")
                .putString("giphy_server", server + "/rest")
                .putString("web_server", "localhost:" + server.substring(server.lastIndexOf(':') + 1)).commit();
        System.out.println("== stand-in server: http://" + server + " (api, upload, push, time and Giphy server; web pages on localhost)");
        for (String setting : settings) {
            // set:KEY=VALUE is a debug setting; pref:FILE:KEY=VALUE what an earlier launch left in the app's own
            // preference file FILE (the server's tabs, stored by one launch, are shown from the next).
            String[] parts = setting.substring(setting.indexOf(':') + 1).split("=", 2);
            String value = parts.length > 1 ? parts[1] : "";
            SharedPreferences prefs = TestConfig.prefs;
            if (setting.startsWith("pref:")) {
                prefs = app.getSharedPreferences(parts[0].substring(0, parts[0].indexOf(':')), Context.MODE_PRIVATE);
                parts[0] = parts[0].substring(parts[0].indexOf(':') + 1);
            }
            if (value.equals("true") || value.equals("false")) {
                prefs.edit().putBoolean(parts[0], Boolean.parseBoolean(value)).commit();
            } else {
                prefs.edit().putString(parts[0], value).commit();
            }
            System.out.println("== " + setting.substring(0, setting.indexOf(':')) + " " + parts[0] + " = " + value);
        }
        // The device this runs as has a back and a front camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        StartMedia.mount(app);
        // Other apps installed on it (share targets such as com.whatsapp), which the app's installed-app checks find.
        for (String name : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            System.out.println("== app installed: " + name);
        }
        for (String path : media) {
            try {
                StartMedia.put(app, path);
            } catch (java.io.IOException e) {
                System.out.println("== media: " + path + " not read: " + e);
            }
        }
        // Its phone book: the contacts given, which the app may read (the app asks for that nowhere; a phone's user
        // allows it in the phone's settings).
        StartContacts phoneBook = StartContacts.mount(app);
        for (String contact : contacts) {
            String[] parts = contact.split("=", 2);
            String number = parts.length > 1 ? parts[1] : "";
            phoneBook.put(parts[0], number);
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
            System.out.println("== contact on the device: " + parts[0] + " " + number);
        }
    }

    private static boolean isStep(String arg) {
        return arg.matches("back|allow|deny") || arg.matches("(click|tap|hold|type|scroll|wait|key|js|down|up|slow|notice):.*");
    }

    /** What a share hands the other app: its text and streams (for a chooser, those of the intent it offers). */
    private static void printShared(Intent intent) {
        Intent offered = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        if (offered != null && offered.getExtras() != null) {
            for (String key : new String[] {Intent.EXTRA_TEXT, Intent.EXTRA_STREAM}) {
                if (offered.getExtras().get(key) != null) {
                    System.out.println("==   " + key + ": " + offered.getExtras().get(key));
                }
            }
        }
    }

    /** Opens the activity that answers the intent on top of the current one, as started with the request code. */
    private void launch(Intent intent, int requestCode) throws Exception {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (intent.getComponent() == null) {
            if (found.isEmpty()) {
                System.out.println("== no activity answers " + intent);
                printShared(intent);
                return;
            }
            intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        System.out.println("== opening " + intent.getComponent().getClassName() + " for " + intent
                + (requestCode >= 0 ? " (for a result, request " + requestCode + ")" : ""));
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(0);
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).intent.getComponent().equals(intent.getComponent())) {
                    while (stack.size() > i + 1) {
                        close(i + 1);
                    }
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        // The screen is brought back with the new intent instead of a new one.
                        controller.pause().newIntent(intent).resume();
                        return;
                    }
                    close(i);
                    break;
                }
            }
        }
        if (controller != null) {
            controller.pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = controller;
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        // A device shows the resumed screen's window and lays it out (its first frame) before the main thread takes up
        // what other threads handed it meanwhile: opening a screen takes it a few milliseconds, less than the work the
        // screen starts (a draft read from disk). Here opening takes longer than that work, whose results already wait
        // when the window shows: the window is added and laid out first, then shown as Robolectric shows it.
        layOut(opened.get());
        stack.add(new Screen(opened.visible().topActivityResumed(true), intent, requestCode));
        show();
        // A translucent screen leaves the one below it started, as on a device.
        if (below != null && !below.get().isDestroyed() && !translucent(current)) {
            below.saveInstanceState(new Bundle()).stop();
        }
    }

    /** Adds a resumed screen's window and runs its first traversal, as above (tests open screens this way too). */
    public static void layOut(Activity activity) {
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        reflector(ActivityReflector.class, activity).setDecor(activity.getWindow().getDecorView());
        reflector(ActivityReflector.class, activity).makeVisible();
        if (activity.getWindow().getDecorView().getParent() instanceof android.view.ViewRootImpl) {
            // as the frame's traversal: its drawing takes the frame's time
            reflector(FrameRunning.class, android.view.Choreographer.getInstance()).setCallbacksRunning(true);
            try {
                reflector(FirstFrame.class, activity.getWindow().getDecorView().getParent()).doTraversal();
            } finally {
                reflector(FrameRunning.class, android.view.Choreographer.getInstance()).setCallbacksRunning(false);
            }
        }
    }

    /** The window's traversal (measure, layout, draw) that its first frame runs. */
    @ForType(android.view.ViewRootImpl.class)
    interface FirstFrame {
        void doTraversal();
    }

    /** Whether a frame's callbacks are running. */
    @ForType(android.view.Choreographer.class)
    interface FrameRunning {
        @org.robolectric.util.reflector.Accessor("mCallbacksRunning")
        void setCallbacksRunning(boolean running);
    }

    private static boolean translucent(Activity activity) {
        android.content.res.TypedArray attributes = activity.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        boolean translucent = attributes.getBoolean(0, false);
        attributes.recycle();
        return translucent;
    }

    /** The top screen of the stack is the one acted on. */
    private void show() {
        controller = stack.isEmpty() ? null : stack.get(stack.size() - 1).controller;
        current = controller == null ? null : controller.get();
    }

    /** Closes a screen of the stack; the top one hands its result to the one below, which then shows again. */
    private void close(int index) {
        Screen screen = stack.remove(index);
        Activity activity = screen.controller.get();
        boolean top = index == stack.size();
        if (top && !stack.isEmpty()) {
            screen.controller.pause();
            Screen below = stack.get(stack.size() - 1);
            if (!translucent(activity)) {
                below.controller.restart();
            }
            int code = shadowOf(activity).getResultCode();
            for (Runnable result : below.pendingResults) {
                result.run();
            }
            below.pendingResults.clear();
            if (screen.requestCode >= 0) {
                shadowOf(below.controller.get()).receiveResult(screen.intent, code, shadowOf(activity).getResultIntent());
            }
            below.controller.resume();
            System.out.println("== " + activity.getClass().getSimpleName() + " closes"
                    + (screen.requestCode >= 0 ? " with result " + code + " (" + (code == Activity.RESULT_OK ? "ok" : code == Activity.RESULT_CANCELED ? "cancelled" : "own code")
                    + ", data " + shadowOf(activity).getResultIntent() + ") for request " + screen.requestCode : "")
                    + ": back to " + below.controller.get().getClass().getSimpleName());
        }
        if (!top && index > 0 && screen.requestCode >= 0) {
            // A covered screen that finished with a result for the one below it: that one gets it when it shows again.
            Screen below = stack.get(index - 1);
            int code = shadowOf(activity).getResultCode();
            Intent data = shadowOf(activity).getResultIntent();
            below.pendingResults.add(() -> shadowOf(below.controller.get()).receiveResult(screen.intent, code, data));
            System.out.println("== " + activity.getClass().getSimpleName() + " closes with result " + code + " for request "
                    + screen.requestCode + ", kept for " + below.controller.get().getClass().getSimpleName());
        }
        if (!activity.isDestroyed()) {
            if (top) {
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
        }
        show();
    }

    private void settle() throws Exception {
        for (int events = 0; events < 20; ) {
            pass(300);
            // Screens started together (a pending intent's stack) open in the order started, the last on top, as on
            // a device (Robolectric hands back the last started first).
            int end = started.size();
            for (ShadowActivity.IntentForResult one; (one = shadowOf(current).getNextStartedActivityForResult()) != null; ) {
                started.add(end, one);
            }
            ShadowActivity.IntentForResult next = started.isEmpty() ? null : started.remove(0);
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                permissionRequest = next.intent;
                System.out.println("== permission dialog: " + String.join(", ",
                        next.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + " (allow / deny)");
                break;
            }
            // Screens below the top that finished themselves are gone, as on a device.
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (((ShadowScreen) Shadow.extract(stack.get(i).controller.get())).finishedItself) {
                    close(i);
                }
            }
            if (next != null) {
                launch(next.intent, next.requestCode);
            } else if (stack.size() > 1 && ((ShadowScreen) Shadow.extract(current)).finishedItself) {
                close(stack.size() - 1);
            } else {
                break;
            }
            events++;
        }
        if (current != null && current.isFinishing()) {
            System.out.println("== " + current.getClass().getSimpleName()
                    + (((ShadowScreen) Shadow.extract(current)).finishedItself ? " finished itself (the first screen: nothing below)"
                    : " was told to finish (the official-build check fails on this build); its views are kept"));
        }
    }

    /**
     * Lets the given time pass on the main looper's clock, frame by frame as on a device (a view's animation moves on by
     * one frame's time a frame), and, as far, in real time for the network.
     */
    private static void pass(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            Thread.sleep(100);
            for (long frame = ShadowChoreographer.getFrameDelay().toMillis(), at = 0; at < 100; at += frame) {
                ShadowLooper.idleMainLooper(Math.min(frame, 100 - at), TimeUnit.MILLISECONDS);
            }
        }
    }

    private void step(String step) throws Exception {
        System.out.println("== step " + step);
        if (step.equals("back")) {
            // the back key goes to the topmost window that takes keys (a dialog, a sheet, a focusable pop-up), the screen's own last
            View focused = roots().stream().filter(window -> (((WindowManager.LayoutParams) window.getLayoutParams()).flags
                    & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0).findFirst().orElse(current.getWindow().getDecorView());
            if (focused != current.getWindow().getDecorView()) {
                focused.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                focused.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            } else {
                current.onBackPressed();
            }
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
        } else if (step.startsWith("down:")) {
            StubServer.get().down.addAll(Arrays.asList(step.substring(5).split(",")));
        } else if (step.startsWith("up:")) {
            StubServer.get().down.removeAll(Arrays.asList(step.substring(3).split(",")));
            StubServer.get().slow.removeAll(Arrays.asList(step.substring(3).split(",")));
        } else if (step.startsWith("slow:")) {
            StubServer.get().slow.addAll(Arrays.asList(step.substring(5).split(",")));
        } else if (step.startsWith("notice:")) {
            // notice:ID presses the view of that id on the latest notification that shows one (its custom view applied,
            // as the status bar does), so that view's own pending intent goes out; notice: alone taps the latest
            // notification itself (its content intent)
            String name = step.substring(7);
            int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
            List<android.service.notification.StatusBarNotification> posted =
                    Arrays.asList(current.getSystemService(NotificationManager.class).getActiveNotifications());
            posted.sort(java.util.Comparator.comparingLong(bar -> -bar.getPostTime()));
            View pressed = null;
            for (int i = 0; i < posted.size() && pressed == null; i++) {
                Notification notification = posted.get(i).getNotification();
                if (name.isEmpty() && notification.contentIntent != null) {
                    notification.contentIntent.send();
                    break;
                }
                for (android.widget.RemoteViews views : new android.widget.RemoteViews[] {notification.contentView, notification.bigContentView}) {
                    if (pressed == null && views != null && id != 0) {
                        pressed = views.apply(current.getApplicationContext(), new android.widget.FrameLayout(current)).findViewById(id);
                    }
                }
            }
            if (pressed != null) {
                pressed.performClick();
            } else if (!name.isEmpty()) {
                System.out.println("== no notification shows a view with id " + name);
            }
        } else if (step.startsWith("click:")) {
            View view = find(step.substring(6));
            // As a touch does, the click goes to the view or the nearest one around it that takes clicks (a list row);
            // a hidden view can't be touched, nor one whose middle is off the screen or covered, and a disabled one takes
            // the touch and does nothing.
            View target = view;
            while (target != null && !target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target = target != null && !target.isClickable() ? view : target;
            String unreachable = target != null && view.isShown() ? unreachable(view) : null;
            if (target != null && !view.isShown()) {
                System.out.println("== " + step.substring(6) + " is hidden: a touch can't reach it");
            } else if (unreachable != null && touched == null) {
                System.out.println("== " + step.substring(6) + unreachable + ": a touch can't reach it");
            } else if (target != null && touchOver(step.substring(6) + unreachable, 0)) {
                // a pop-up over it took the touch
            } else if (target != null && !target.isEnabled()) {
                System.out.println("== " + step.substring(6) + " is disabled: the touch does nothing");
            } else if (target != null) {
                target.performClick();
            }
        } else if (step.startsWith("tap:")) {
            View view = find(step.substring(4));
            // a finger reaches only a view that shows, at its middle on the screen and not under another view
            String unreachable = view != null && view.isShown() ? unreachable(view) : null;
            if (unreachable != null && touched == null) {
                System.out.println("== " + step.substring(4) + unreachable + ": a touch can't reach it");
            } else if (view != null && view.isShown() && !touchOver(step.substring(4) + unreachable, 0)) {
                long now = android.os.SystemClock.uptimeMillis();
                float x = view.getWidth() / 2f;
                float y = view.getHeight() / 2f;
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        } else if (step.startsWith("hold:")) {
            // pressed at its centre, held while the time passes, let go (hold-to-talk)
            String[] parts = step.substring(5).split("=", 2);
            View view = find(parts[0]);
            String unreachable = view != null && view.isShown() ? unreachable(view) : null;
            if (unreachable != null && touched == null) {
                System.out.println("== " + parts[0] + unreachable + ": a touch can't reach it");
            } else if (view != null && view.isShown() && !touchOver(parts[0] + unreachable, parts.length > 1 ? Long.parseLong(parts[1]) : 1000)) {
                long now = android.os.SystemClock.uptimeMillis();
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                pass(parts.length > 1 ? Long.parseLong(parts[1]) : 1000);
                long up = android.os.SystemClock.uptimeMillis();
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, up, android.view.MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            }
        } else if (step.startsWith("drag:")) {
            String[] parts = step.substring(5).split("=", 2);
            View view = find(parts[0]);
            if (view != null) {
                // a finger drawn across the view's middle, from a quarter of its width to three quarters (drag:ID=DX: from its
                // centre DX pixels sideways, as a slider's thumb is pulled; drag:ID=DX,DY also DY down, a list swiped up
                // with a negative DY); it comes through the window, as a finger's does, at the view as drawn (scaled, moved)
                int[] at = new int[2];
                View root = view.getRootView();
                root.getLocationOnScreen(at);
                long now = android.os.SystemClock.uptimeMillis();
                float[] start = drawn(view, view.getWidth() / (parts.length > 1 ? 2f : 4f), view.getHeight() / 2f);
                float from = start[0] - at[0];
                float by = parts.length > 1 ? Float.parseFloat(parts[1].split(",")[0]) : drawn(view, view.getWidth() * 3 / 4f, view.getHeight() / 2f)[0] - start[0];
                float down = parts.length > 1 && parts[1].contains(",") ? Float.parseFloat(parts[1].split(",")[1]) : 0;
                float y = start[1] - at[1];
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
                for (int i = 1; i <= 10; i++) {
                    root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * i, android.view.MotionEvent.ACTION_MOVE, from + by * i / 10, y + down * i / 10, 0));
                }
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 220, android.view.MotionEvent.ACTION_UP, from + by, y + down, 0));
            }
        } else if (step.startsWith("type:")) {
            // type:ID=TEXT into the field of that id; type:=TEXT, as a keyboard types, into the field that has the focus in
            // the topmost window that takes keys; a field that doesn't show can't be typed into
            String[] parts = step.substring(5).split("=", 2);
            View view = !parts[0].isEmpty() ? find(parts[0]) : focused();
            if (parts[0].isEmpty() && !(view instanceof TextView)) {
                System.out.println("== no field has the focus: nothing typed");
            } else if (view != null && !view.isShown()) {
                System.out.println("== " + (parts[0].isEmpty() ? "the focused field" : parts[0]) + " is hidden: it can't be typed into");
            } else if (view instanceof TextView) {
                ((TextView) view).setText(parts.length > 1 ? parts[1].replace('_', ' ') : "");
                // the cursor after the typed text, where typing leaves it
                if (view instanceof EditText) {
                    ((EditText) view).setSelection(((EditText) view).length());
                }
            }
        } else if (step.startsWith("js:")) {
            // js:OBJECT.METHOD=ARG|ARG...: the page's script calls the JS interface object the screen's web view
            // registered (Kwai.popBack, __yodaBridge__.invoke=view|popBack|{}|cb1)
            String[] call = step.substring(3).split("=", 2);
            Object[] args = call.length > 1 ? call[1].split("\\|", -1) : new Object[0];
            List<View> views = new ArrayList<>();
            for (View root : roots()) {
                collect(root, 0, views);
            }
            android.webkit.WebView webView = (android.webkit.WebView) views.stream()
                    .filter(android.webkit.WebView.class::isInstance).findFirst().orElse(null);
            Object object = webView == null ? null : shadowOf(webView).getJavascriptInterface(call[0].substring(0, call[0].lastIndexOf('.')));
            for (java.lang.reflect.Method method : object == null ? new java.lang.reflect.Method[0] : object.getClass().getMethods()) {
                if (method.getName().equals(call[0].substring(call[0].lastIndexOf('.') + 1)) && method.getParameterCount() == args.length) {
                    method.invoke(object, args);
                }
            }
        } else if (step.startsWith("key:")) {
            // a device key pressed and let go on the screen (key:VOLUME_UP), or the keyboard's action key
            // (key:SEARCH) on the focused field or the field of the given id (key:SEARCH@ID)
            String[] parts = step.substring(4).split("@", 2);
            if (parts[0].equals("SEARCH") || parts[0].equals("DONE")) {
                View field = parts.length > 1 ? find(parts[1]) : current.getCurrentFocus();
                if (field instanceof TextView) {
                    ((TextView) field).onEditorAction(parts[0].equals("SEARCH")
                            ? android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH : android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                }
            } else {
                int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + parts[0]);
                current.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
                current.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
            }
        } else if (step.startsWith("scroll:")) {
            View view = find(step.substring(7));
            if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() != null
                    && ((RecyclerView) view).getLayoutManager().canScrollHorizontally()) {
                // a sideways list (a timeline) moves along by its width
                ((RecyclerView) view).scrollBy(view.getWidth(), 0);
            } else if (view instanceof RecyclerView) {
                ((RecyclerView) view).scrollBy(0, view.getHeight());
            } else if (view instanceof AbsListView) {
                ((AbsListView) view).smoothScrollBy(view.getHeight(), 0);
            } else if (view != null) {
                view.scrollBy(0, view.getHeight());
            }
        }
        settle();
    }

    /** The view that has the focus in the topmost window that takes keys (the screen's own last), where a keyboard types. */
    private View focused() {
        return roots().stream().filter(window -> (((WindowManager.LayoutParams) window.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0).findFirst().orElse(current.getWindow().getDecorView()).findFocus();
    }

    /**
     * The view with the id name on the screen (topmost window first); with {@code ID=TEXT} the one showing TEXT, with
     * {@code =TEXT} any view showing TEXT.
     */
    private View find(String idName) {
        // ID/N: the N-th row of the list of that id (rows without an id of their own)
        if (idName.matches(".*/\\d+")) {
            View list = find(idName.substring(0, idName.lastIndexOf('/')));
            int row = Integer.parseInt(idName.substring(idName.lastIndexOf('/') + 1)) - 1;
            return list instanceof ViewGroup && row < ((ViewGroup) list).getChildCount() ? ((ViewGroup) list).getChildAt(row) : null;
        }
        // ID#N: the N-th view of the id (a list's rows share their ids)
        int nth = idName.matches(".*#\\d+") ? Integer.parseInt(idName.substring(idName.lastIndexOf('#') + 1)) : 1;
        String[] parts = idName.replaceAll("#\\d+$", "").split("=", 2);
        int id = current.getResources().getIdentifier(parts[0], "id", current.getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            if (id != 0 || (parts[0].isEmpty() && parts.length > 1)) {
                collect(root, id, found);
            }
        }
        // Views shown come before hidden ones, and those a finger reaches (also under a pop-up, which takes the touch
        // there) before those off the screen or covered.
        found.sort(java.util.Comparator.comparing((View view) -> !view.isShown()).thenComparing(view -> view.isShown() && unreachable(view) != null && touched == null));
        for (View view : found) {
            if ((parts.length == 1 || (view instanceof TextView
                    && ((TextView) view).getText().toString().equals(parts[1].replace('_', ' ')))) && --nth == 0) {
                return view;
            }
        }
        System.out.println("== no view with id " + idName + " on the screen");
        return null;
    }

    /**
     * Why a finger can't touch the view at its middle, or null when it can: a window over its own takes the touch (" is
     * covered by the dialog CLASS" or "the window TITLE": a dialog or a sheet takes every touch; one that lets those
     * outside it pass, such as a pop-up or a floating widget, those on it, " is under the window TITLE", and touchOver()
     * hands it the touch there; one that takes none, such as a toast, none), the
     * middle is past its window's edge or out of what its containers show (" is off the screen"), or another view that
     * takes touches is over it (" is covered by ID").
     */
    private String unreachable(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        float[] middle = drawn(view, view.getWidth() / 2f, view.getHeight() / 2f);
        float middleX = middle[0];
        float middleY = middle[1];
        List<View> windows = roots();
        outside.clear();
        touched = null;
        for (View window : windows.subList(0, Math.max(windows.indexOf(root), 0))) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            int[] frame = new int[2];
            window.getLocationOnScreen(frame);
            boolean on = middleX >= frame[0] && middleX < frame[0] + window.getWidth()
                    && middleY >= frame[1] && middleY < frame[1] + window.getHeight();
            boolean passes = (params.flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) != 0;
            if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 && (on || !passes)) {
                // one that lets outside touches pass (a pop-up) takes the touch at that point of it
                touched = passes ? window : null;
                touchedAt = new float[] {middleX - frame[0], middleY - frame[1]};
                return (passes ? " is under " : " is covered by ") + name(window);
            }
            if ((params.flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                outside.add(window);
            }
        }
        root.getLocationOnScreen(at);
        float x = middleX - at[0];
        float y = middleY - at[1];
        View taker = x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight() ? null : taker(root, x, y, view);
        if (taker == view || taker == null) {
            return taker == null ? " is off the screen" : null;
        }
        String name = taker.getClass().getSimpleName();
        try {
            name = taker.getResources().getResourceEntryName(taker.getId());
        } catch (Resources.NotFoundException e) {
            // no id name: its class
        }
        return " is covered by " + name;
    }

    /** Where a point of the view (in its own coordinates) is drawn on the screen: its containers' and its own scale and translation counted. */
    private static float[] drawn(View view, float x, float y) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        view.transformMatrixToGlobal(matrix);
        float[] point = {x, y};
        matrix.mapPoints(point);
        return point;
    }

    /** A window over the screen as the start command names it: "the dialog CLASS" or "the window TITLE". */
    private static String name(View window) {
        CharSequence title = ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle();
        String name = "the window " + (title == null || title.length() == 0 ? window.getClass().getSimpleName() : title);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            name = dialog.getWindow().peekDecorView() == window ? "the dialog " + dialog.getClass().getName() : name;
        }
        return name;
    }

    /**
     * Sends on, as a device does, the touch that unreachable() let through: each window over the one that takes it and
     * that watches for touches outside it hears of one (a pop-up set outside-touchable closes), then a pop-up that takes
     * it gets it at that point of it, held for the given time (its own views act: the home page's MV guide closes); false
     * when the view's own window takes it.
     */
    private boolean touchOver(String said, long hold) throws InterruptedException {
        long now = android.os.SystemClock.uptimeMillis();
        for (View window : outside) {
            System.out.println("== " + name(window) + " hears of a touch outside it");
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        }
        if (touched == null) {
            return false;
        }
        System.out.println("== " + said + ": the touch went to that window");
        touched.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, touchedAt[0], touchedAt[1], 0));
        pass(hold);
        touched.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + Math.max(hold, 50), android.view.MotionEvent.ACTION_UP, touchedAt[0], touchedAt[1], 0));
        return true;
    }

    /**
     * The view a touch at (x, y) in the view goes to, as the window hands it down (the topmost child first, then the view
     * itself when it takes clicks), or the wanted view as soon as the touch reaches it; null when none takes it.
     */
    private static View taker(View view, float x, float y, View wanted) {
        if (view == wanted) {
            return view;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            children.sort(java.util.Comparator.comparing(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View child = children.get(i);
                float[] point = {x + view.getScrollX() - child.getLeft(), y + view.getScrollY() - child.getTop()};
                android.graphics.Matrix inverse = new android.graphics.Matrix();
                child.getMatrix().invert(inverse);
                inverse.mapPoints(point);
                View taker = child.getVisibility() == View.VISIBLE && point[0] >= 0 && point[1] >= 0
                        && point[0] < child.getWidth() && point[1] < child.getHeight() ? taker(child, point[0], point[1], wanted) : null;
                if (taker != null) {
                    return taker;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** The views of the id under the view (any view when the id is 0). */
    private static void collect(View view, int id, List<View> into) {
        if (id == 0 || view.getId() == id) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    private void print(String label) throws Exception {
        if (current == null) {
            return;
        }
        View root = current.getWindow().getDecorView();
        System.out.println("== screen after " + label + ": " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        dump(root, 0);
        List<View> dialogs = new ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialogs.add(dialog.getWindow().peekDecorView());
        }
        for (View window : roots().subList(0, roots().size() - 1)) {
            CharSequence title = window.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle() : null;
            System.out.println(dialogs.contains(window) ? "== dialog over the screen:" : "== window over the screen: "
                    + (title == null || title.length() == 0 ? window.getClass().getSimpleName() : title));
            dump(window, 1);
        }
        if (current instanceof FragmentActivity) {
            lists(((FragmentActivity) current).getSupportFragmentManager());
        }
        // The status bar: the notifications the app posted (or posted again under their id) since the last screen.
        List<Notification> notifications = shadowOf(current.getSystemService(NotificationManager.class)).getAllNotifications();
        for (Notification notification : notifications) {
            if (!notified.contains(notification)) {
                System.out.println("== notification posted: \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + "\" \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
                if (notification.contentView != null) {
                    dump(notification.contentView.apply(current.getApplicationContext(), new android.widget.FrameLayout(current)), 1);
                }
            }
        }
        notified = notifications;
        // The phone's ringtone, when the app set another one.
        String ringtone = Settings.System.getString(current.getContentResolver(), Settings.System.RINGTONE);
        if (ringtone != null && !ringtone.equals(this.ringtone)) {
            System.out.println("== phone ringtone set: " + ringtone);
            this.ringtone = ringtone;
        }
        // The toast the app showed since the last screen.
        if (ShadowToast.shownToastCount() > toasted) {
            Toast toast = ShadowToast.getLatestToast();
            System.out.println("== toast shown:" + (toast.getView() == null ? " \"" + ShadowToast.getTextOfLatestToast() + "\"" : ""));
            if (toast.getView() != null) {
                dump(toast.getView(), 1);
            }
            toasted = ShadowToast.shownToastCount();
        }
        // The picture is the screen's next frame, as a device shows it: what is due by then runs first, and it is drawn
        // at that frame's time (a view's animation as far as the frame took it).
        ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);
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

    /**
     * The windows over the screen, topmost first (its dialogs, pop-ups and views added to the window manager by
     * other means, such as a floating widget), then the screen's own window.
     */
    private List<View> roots() {
        List<View> screens = new ArrayList<>();
        for (Screen screen : stack) {
            screens.add(screen.controller.get().getWindow().peekDecorView());
        }
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View view = windows.getRootView(names[i]);
            Activity owner = owner(view == null ? null : view.getContext());
            if (view != null && view.getVisibility() == View.VISIBLE && !screens.contains(view)
                    && (owner == null || owner == current)) {
                roots.add(view);
            }
        }
        roots.add(current.getWindow().getDecorView());
        return roots;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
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
        if (view instanceof android.webkit.WebView && ((android.webkit.WebView) view).getUrl() != null) {
            line.append(" url=").append(((android.webkit.WebView) view).getUrl());
            String script = shadowOf((android.webkit.WebView) view).getLastEvaluatedJavascript();
            line.append(script == null ? "" : " last script=" + (script.length() > 400
                    ? script.substring(0, 150) + " ... " + script.substring(script.length() - 250) : script));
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
