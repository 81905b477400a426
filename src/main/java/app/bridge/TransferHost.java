/*
 * Implements TransferHostApi in two steps. createSession wraps the given fragment in a new
 * PlaceholderManager and returns it as an EmptyStatePresenter. createTransferIntent looks up
 * TransferModuleBridge through ProxyRegistry on every call and asks it for its root activity
 * intent, passing the stored App.
 */
package app.bridge;

import android.content.Intent;

import com.dalrario.kwik.App;
import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;

import app.core.TransferHostApi;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.proxy.ProxyRegistry;
import app.sheet.PlaceholderManager;

public class TransferHost implements TransferHostApi {
    public final App app;

    public TransferHost(App app) {
        this.app = app;
    }

    @Override
    public EmptyStatePresenter createSession(BaseRecyclerFragment fragment) {
        return new PlaceholderManager(fragment);
    }

    @Override
    public Intent createTransferIntent() {
        return ProxyRegistry.get(TransferModuleBridge.class).createRootActivityIntent(this.app);
    }
}
