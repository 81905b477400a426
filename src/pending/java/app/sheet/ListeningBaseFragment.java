package app.sheet;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.base.ui.PreviewRetryCanceller;
import app.core.base.ui.fragment.content.ContentAware;
import app.core.util.FragmentCallbackBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base fragment with visibility listeners that passes permission and activity results on to its child fragments.
 */
public abstract class ListeningBaseFragment extends NestedCallbackFragment implements PreviewRetryCanceller, ContentAware,
                                                                                      FragmentMarker {

    /**
     * Copy-on-write lets a listener add or remove listeners while b(boolean) is iterating, without
     * a ConcurrentModificationException.
     */
    public final List<VisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();
    public FragmentCallbackBinder hook;

    @Override
    public void b(boolean isVisibleToUser) {
        super.b(isVisibleToUser);

        if (visibilityListeners != null) {
            for (VisibilityListener listener : visibilityListeners) {
                listener.onVisibilityChanged(isVisibleToUser);
            }
        }
    }

    @Override public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        // The binder exists only from here on and is registered with O(); ta() unregisters this
        // same instance.
        hook = new FragmentCallbackBinder(this);
        this.O().a(hook, false);
    }

    /**
     * hook is null until c(Bundle) has run, so calling this earlier throws a NullPointerException.
     */
    public void bindHook(androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks) {
        this.hook.addCallbacks(lifecycleCallbacks);
    }

    @Override public void ta() {
        super.ta();
        // Unregisters the binder registered in c(Bundle); the superclass runs first.
        this.O().a(hook);
    }

    public void addVisibilityListener(VisibilityListener listener) {
        visibilityListeners.add(listener);
    }

    public void removeVisibilityListener(VisibilityListener listener) {
        visibilityListeners.remove(listener);
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);
        androidx.fragment.app.FragmentManager childFragmentManager = I();
        if (childFragmentManager != null) {
            List<Fragment> childFragments = childFragmentManager.getFragments();
            if (childFragments != null && !childFragments.isEmpty()) {
                // Iterates over a copy so a child that adds or removes fragments while handling
                // the result does not disturb the loop. Only non-null children with ia() true and
                // oa() false receive it.
                for (Fragment fragment : new ArrayList<>(childFragments)) {
                    if (fragment != null && fragment.isAdded() && !fragment.isRemoving()) {
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        androidx.fragment.app.FragmentManager childFragmentManager = I();
        if (childFragmentManager != null) {
            List<Fragment> childFragments = childFragmentManager.getFragments();
            if (childFragments != null && !childFragments.isEmpty()) {
                // Same copy and filter as the permission result above.
                for (Fragment fragment : new ArrayList<>(childFragments)) {
                    if (fragment != null && fragment.isAdded() && !fragment.isRemoving()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    public void onReadyForContent() {
    }

    public String getTitleText() {
        return "";
    }

    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void cancelPreviewRetry() {
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
