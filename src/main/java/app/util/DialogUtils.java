/*
 * Shows plain dialogs and dialog fragments only while the activity exists and is not finishing,
 * and records each one per activity in DialogRegistry so that a single dismissAll call can close
 * all of that activity's dialogs. The records hold weak references, so tracking alone does not
 * keep a dialog alive. The registry maps are static and shared by every caller, and an activity's
 * entries are removed only by dismissAll.
 */
package app.util;

import app.core.bridge.context.AppContext;

import android.app.Activity;
import android.app.Dialog;

import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DialogUtils {

    static {
        // Runs once, when the class is first used, and registers DialogLifecycleCallbacks with the
        // application context.
        AppContext.get().registerActivityLifecycleCallbacks(new DialogLifecycleCallbacks());
    }


    public static void showDialog(FragmentActivity activity, Dialog dialog) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is shown before it is tracked; a null or finishing activity skips both steps.
        dialog.show();
        DialogRegistry.trackDialog(activity, dialog);
    }

    public static void showDialog(FragmentActivity activity, DialogFragment fragment) {
        showFragment(activity, fragment);
    }

    public static void showFragment(FragmentActivity activity, DialogFragment fragment) {
        showFragmentWithTag(activity, fragment, null);
    }

    /**
     * If the fragment manager already holds a fragment under the same tag, that fragment is used
     * instead of the argument, so repeated calls with one tag do not stack copies.
     */
    public static void showFragmentWithTag(FragmentActivity activity, DialogFragment fragment, String tag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Reuse a fragment already registered under the same tag
        final DialogFragment existingFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);

        if (existingFragment != null) {
            fragment = existingFragment;
        }

        final Dialog dialog = fragment.getDialog();

        // The fragment is shown only when it has no visible dialog and is not yet added; otherwise
        // the call only tracks it.
        if ((dialog == null || !dialog.isShowing()) && !fragment.isAdded()) {
            fragment.show(activity.getSupportFragmentManager(), tag);
        }

        // Tracking runs even when nothing was shown, so one fragment can appear in the list
        // several times, and dismissAll then reaches it once per entry.
        DialogRegistry.trackFragment(activity, fragment);
    }

    // Remembers shown dialogs per activity so they can all be dismissed together
    static final class DialogRegistry {
        public static final Map<Activity, List<WeakReference<Dialog>>> dialogs = new ArrayMap<>();
        public static final Map<Activity, List<WeakReference<DialogFragment>>> fragments = new ArrayMap<>();

        public static void trackDialog(Activity activity, Dialog dialog) {
            List<WeakReference<Dialog>> list = dialogs.get(activity);
            if (list == null) {
                list = new ArrayList<>();
                dialogs.put(activity, list);
            }
            list.add(new WeakReference<>(dialog));
        }

        public static void trackFragment(Activity activity, DialogFragment fragment) {
            List<WeakReference<DialogFragment>> list = fragments.get(activity);
            if (list == null) {
                list = new ArrayList<>();
                fragments.put(activity, list);
            }
            list.add(new WeakReference<>(fragment));
        }

        public static void dismissAll(Activity activity) {
            // The lists are removed before the loop, so a second dismissAll for the same activity
            // finds nothing; references already cleared by the garbage collector are skipped.
            final List<WeakReference<Dialog>> dialogList = dialogs.remove(activity);
            if (!CollectionUtils.isEmpty(dialogList)) {
                for (final WeakReference<Dialog> dialogRef : dialogList) {
                    final Dialog dialog = dialogRef.get();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            final List<WeakReference<DialogFragment>> fragmentList = fragments.remove(activity);
            if (!CollectionUtils.isEmpty(fragmentList)) {
                for (final WeakReference<DialogFragment> fragmentRef : fragmentList) {
                    final DialogFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        // dismissAllowingStateLoss lets the dismissal go ahead even after the
                        // activity has saved its state.
                        fragment.dismissAllowingStateLoss();
                    }
                }
            }
        }

    }
}
