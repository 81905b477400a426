/*
 * Turns each player error callback into a JSON error record and hands it to LogManager.
 */
package app.detail.play;

import com.dalrario.kwik.model.Me;

import app.bridge.DeviceConfig;
import app.feed.report.LogManager;
import app.torlato.EmptyPlayerListener;
import netinfo.NetworkUtils2;

import app.logproto.event.ErrorRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerErrorReporter extends EmptyPlayerListener {

    public final PlayerErrorPresenter presenter;

    public PlayerErrorReporter(final PlayerErrorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(final int what, final int extra) {
        super.onError(what, extra);
        try {
            JSONObject jsonObject = new JSONObject();
            // The fields are the time as a string of epoch milliseconds, error_status joining both
            // codes with a dash, the user id, the device id, a fixed app version string and the
            // network type. For example, what 1 and extra -1004 give "1--1004".
            jsonObject.put("time", System.currentTimeMillis() + "");
            jsonObject.put("error_status", what + "-" + extra);
            jsonObject.put("userId", Me.getInstance().getUserId());
            jsonObject.put("did", DeviceConfig.getDeviceId());
            jsonObject.put("appver", "2.8.3.1000678");
            jsonObject.put("net", NetworkUtils2.getNetworkType());
            ErrorRecord errorRecord = new ErrorRecord();
            errorRecord.message = jsonObject.toString();
            LogManager.getInstance().postErrorRecord(errorRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
