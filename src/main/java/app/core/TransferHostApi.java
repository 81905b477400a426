package app.core;

import android.content.Intent;

import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;

/**
 * What the shared page code asks of the app shell: the empty/loading/error views of a list page
 * and the intent that opens the app from its root screen.
 */
public interface TransferHostApi {
    EmptyStatePresenter createSession(BaseRecyclerFragment fragment);

    Intent createTransferIntent();
}
