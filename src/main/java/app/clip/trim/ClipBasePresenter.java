/*
 * Shared base for the trim-screen presenters: onBind copies the root holder's player controller
 * and dispatcher into public fields, so each subclass must call super.onBind before it uses
 * playerController or fragmentHelper.
 */
package app.clip.trim;

import androidx.fragment.app.FragmentManager;

import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;
import app.editor.media.player.PlayerController;
import app.feed.report.Stopwatch;
import app.presenter.BasePresenter;

public abstract class ClipBasePresenter extends BasePresenter<EditSessionState, EditHolder> {
    public PlayerController playerController;
    public Stopwatch fragmentHelper;

    @Override
    public void onBind(EditSessionState sessionState, EditHolder rootHolder) {
        super.onBind(sessionState, rootHolder);
        playerController = rootHolder.controller;
        fragmentHelper = rootHolder.dispatcher;
    }

    /**
     * Registered non-recursively, so the callbacks fire for fragments held directly by that parent
     * manager and not for their child fragments.
     */
    public final void addFragmentCallback(FragmentManager.FragmentLifecycleCallbacks callbacks) {
        getCallerContext().presenter.getParentFragmentManager().registerFragmentLifecycleCallbacks(callbacks, false);
    }
}
