/*
 * Reports the final error of an API request as an ErrorRecord whose params hold host, IP, URL and
 * request ID as JSON. Nothing is reported while the device has no network. The URL starts as the
 * original request's and is replaced by the one carried in the response or exception when the
 * error type provides it.
 */
package app.net.handler;

import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.logproto.event.ErrorRecord;
import app.net.api.JsonUtils;
import app.core.main.net.info.ErrorInfoHelper;
import app.feed.report.LogManager;
import app.util.ExceptionUtils;
import netinfo.NetworkUtils2;
import app.util.StringUtils2;

import com.dalrario.retrofit.model.KwaiException;
import com.dalrario.retrofit.model.RetrofitException;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.HttpException;

public class NetworkErrorReporter implements Consumer<Throwable> {
  public final Call<Object> call;

  public NetworkErrorReporter(Call<Object> call) {
    this.call = call;
  }

  @Override
  public void accept(Throwable throwable) {
    if (!NetworkUtils2.isNetworkConnected()) {
      return;
    }
    String ip = ErrorInfoHelper.getIp(throwable);
    String host = ErrorInfoHelper.getHost(throwable);
    HttpUrl url = call.request().url();
    // A failed lookup inside the exception is only printed, and the original call's URL is kept.
    try {
      if (throwable instanceof KwaiException) {
        url = ((KwaiException) throwable).mResponse.getRawResponse().request().url();
      } else if (throwable instanceof HttpException) {
        url = ((HttpException) throwable).response().raw().request().url();
      } else if (throwable instanceof RetrofitException) {
        url = ((RetrofitException) throwable).mRequest.url();
        // For a RetrofitException the cause's stack trace is reported instead of the wrapper's.
        throwable = throwable.getCause();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    ErrorRecord ep = new ErrorRecord();
    ep.message = ExceptionUtils.stackTraceToString(throwable);
    ep.type = 2;
    ep.category = "networking_api_request";
    Map<String, String> errorExtraInfo = new HashMap<>();
    errorExtraInfo.put("host", host);
    errorExtraInfo.put("ip", ip);
    errorExtraInfo.put("api", url.toString());
    // Read from the original call's request, so it is null when that header was not set.
    errorExtraInfo.put("X-REQUESTID", call.request().header("X-REQUESTID"));
    ep.element = new ElementPackage();
    ep.element.index = 0;
    ep.element.params = StringUtils2.emptyIfNull((CharSequence) JsonUtils.GSON.toJson(errorExtraInfo));
    LogManager.getInstance().postErrorRecord(ep);
  }
}
