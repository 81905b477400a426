/*
 * RxJava error callback used when loading a voice message's file: it shows an error toast only
 * when the device reports no available network.
 */
package app.chat.holder;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.util.ToastUtil;

import netinfo.NetworkUtils2;

import io.reactivex.functions.Consumer;

public class NetworkErrorConsumer implements Consumer<Throwable> {
    public final VoiceMessageHolder holder;

    public NetworkErrorConsumer(VoiceMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Throwable throwable) {
        // The throwable itself is never inspected. Only connectivity at the moment of failure
        // decides whether the toast appears, and otherwise nothing is shown.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtil.error(R.string.network_unavailable);
        }
    }
}
