package app.im;

import android.util.Log;

import app.message.user.cache.UserCache;
import app.im2.Dispatchable;
import app.im2.ProgressCallback;
import app.net.api.ApiClient;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.response.RefreshTokenResponse;

import app.network.ResponseMapper;

public class ImStateListener implements ProgressCallback {
    public final ImInitModule manager;

    public ImStateListener(ImInitModule manager) {
        this.manager = manager;
    }

    @Override
    public void onStep(int state) {
        Log.i("kwikim", "onStateChange: " + state);
        if (state == 0) {
            UserCache.getInstance().loadUsers();
        }
    }

    @Override
    public void onItem(Dispatchable item) {
        Log.i("kwikim", "onTokenInvalidated: ");
        ApiClient.getApiService()
                .refreshToken(Me.getInstance().getRefreshToken(),
                        Me.getInstance().getSid())
                .map(new ResponseMapper<RefreshTokenResponse>())
                .subscribe(response -> {
                    manager.saveLoginInfo(response);
                    item.dispatch(ImInitModule.getLoginInfo(manager, response));
                }, new TokenErrorConsumer(this));
    }
}
