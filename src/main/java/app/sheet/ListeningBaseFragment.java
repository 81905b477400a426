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
     * Copy-on-write lets a listener add or remove listeners while setUserVisibleHint is iterating, without
     * a ConcurrentModificationException.
     */
    public final List<VisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();
    public FragmentCallbackBinder hook;
    /** True while the fragment is resumed and its page is the one the pager shows. */
    public boolean shown;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (visibilityListeners != null) {
            for (VisibilityListener listener : visibilityListeners) {
                listener.onVisibilityChanged(isVisibleToUser);
            }
        }
        updateShown();
    }

    @Override public void onResume() {
        super.onResume();
        updateShown();
    }

    @Override public void onPause() {
        super.onPause();
        updateShown();
    }

    public void updateShown() {
        setShown(isResumed() && getUserVisibleHint());
    }

    public void setShown(boolean shown) {
        if (this.shown == shown) return;
        this.shown = shown;
        onVisibleChanged(shown);
    }

    /** The host's bottom bar moved to another tab. */
    public void hide() {
        setShown(false);
    }

    /** The host's bottom bar selected this tab; {@code source} 1 is a tab switch. */
    public void setState(int source) {
        updateShown();
    }

    public void onVisibleChanged(boolean visible) {
        if (visible) {
            onFragmentShown();
        } else {
            onFragmentHidden();
        }
    }

    public void onFragmentShown() {
    }

    public void onFragmentHidden() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binder exists only from here on and is registered with the parent manager; onDestroy unregisters this
        // same instance.
        hook = new FragmentCallbackBinder(this);
        this.getParentFragmentManager().registerFragmentLifecycleCallbacks(hook, false);
    }

    /**
     * hook is null until onCreate has run, so calling this earlier throws a NullPointerException.
     */
    public void bindHook(androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks) {
        this.hook.addCallbacks(lifecycleCallbacks);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Unregisters the binder registered in onCreate; the superclass runs first.
        this.getParentFragmentManager().unregisterFragmentLifecycleCallbacks(hook);
    }

    public void addVisibilityListener(VisibilityListener listener) {
        visibilityListeners.add(listener);
    }

    public void removeVisibilityListener(VisibilityListener listener) {
        visibilityListeners.remove(listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        androidx.fragment.app.FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager != null) {
            List<Fragment> childFragments = childFragmentManager.getFragments();
            if (childFragments != null && !childFragments.isEmpty()) {
                // Iterates over a copy so a child that adds or removes fragments while handling
                // the result does not disturb the loop. Only non-null children that are added and
                // not being removed receive it.
                for (Fragment fragment : new ArrayList<>(childFragments)) {
                    if (fragment != null && fragment.isAdded() && !fragment.isRemoving()) {
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        androidx.fragment.app.FragmentManager childFragmentManager = getChildFragmentManager();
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

    public String getPageUrl() {
        return null;
    }

    public int getPageType() {
        return 0;
    }

    public int getPageId() {
        return 0;
    }

    public int getPageCategory() {
        return 0;
    }

    public String getPageParams() {
        return null;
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
