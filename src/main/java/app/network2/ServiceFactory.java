/*
 * Assembles a Retrofit instance from an ApiGateway and supplies it with two factories. A response
 * declared as ApiResponse is parsed once into a JsonObject, which yields both the payload (the
 * whole object read as the payload type) and the envelope fields, and String parameters are sent
 * as plain text. A method returning Observable runs the gateway-wrapped call synchronously on the
 * gateway's scheduler inside Observable.create. The stream and the wrapped call then pass to the
 * gateway's error handling.
 */
package app.network2;

import app.core.retrofit.ApiGateway;
import app.network2.response.ApiResponse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services whose calls go through a gateway: its client and base url, its call
 * wrapping, its scheduler and its error handling. Bodies of type ApiResponse are read as the
 * server's envelope, whose payload fields sit beside "result".
 */
public final class ServiceFactory {

  public static Builder newBuilder(ApiGateway gateway) {
    return new Builder(gateway);
  }

  public static final class Builder {
    public final ApiGateway gateway;

    public Builder(ApiGateway gateway) {
      this.gateway = gateway;
    }

    public Retrofit build() {
      // One Gson serves both converter factories, so a payload inside an envelope and a bare body
      // are read the same way.
      Gson gson = gateway.getResultConverter();
      return new Retrofit.Builder()
          .baseUrl(gateway.getBaseUrl())
          .client(gateway.getHttpClient())
          .addConverterFactory(new EnvelopeConverterFactory(gson))
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(new GatewayCallAdapterFactory(gateway))
          .build();
    }
  }

  static final class EnvelopeConverterFactory extends Converter.Factory {
    public final Gson gson;

    EnvelopeConverterFactory(Gson gson) {
      this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
        Retrofit retrofit) {
      if (getRawType(type) != ApiResponse.class) {
        return null;
      }
      // A raw ApiResponse has no type argument, so its payload is read as a plain Object. Example:
      // ApiResponse<User> reads the payload as User.
      Type dataType = type instanceof ParameterizedType
          ? getParameterUpperBound(0, (ParameterizedType) type) : Object.class;
      return (Converter<ResponseBody, ApiResponse<?>>) body -> {
        try {
          // The body must be a JSON object; an array or a bare value makes getAsJsonObject throw.
          JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
          return new ApiResponse<>(gson.fromJson(json, dataType), getInt(json, "result"),
              getString(json, "error_msg"), getString(json, "error_url"),
              getLong(json, "policy_expire_ms"), getLong(json, "next_request_sleep_ms"));
        } finally {
          // The body is closed even when parsing throws, so the connection is released.
          body.close();
        }
      };
    }

    /** A text part is sent as the text itself, not as a JSON string. */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations, Retrofit retrofit) {
      // Any other type returns null and falls through to the Gson factory.
      if (type != String.class) {
        return null;
      }
      return (Converter<String, RequestBody>) value ->
          RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), value);
    }

    static int getInt(JsonObject json, String name) {
      JsonElement e = json.get(name);
      // A missing key and an explicit JSON null both give 0. Example: an envelope without result
      // gives an errorCode of 0.
      return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long getLong(JsonObject json, String name) {
      JsonElement e = json.get(name);
      return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }

    static String getString(JsonObject json, String name) {
      JsonElement e = json.get(name);
      return e == null || e.isJsonNull() ? null : e.getAsString();
    }
  }

  static final class GatewayCallAdapterFactory extends CallAdapter.Factory {
    public final ApiGateway gateway;

    GatewayCallAdapterFactory(ApiGateway gateway) {
      this.gateway = gateway;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
      // A bare Observable has no element type to read, so it is left to other adapters, like any
      // return type that is not an Observable.
      if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
        return null;
      }
      // Example: Observable<ApiResponse<User>> gives ApiResponse<User>, which then selects the
      // envelope converter.
      Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
      return new CallAdapter<Object, Observable<?>>() {
        @Override
        public Type responseType() {
          return responseType;
        }

        @Override
        public Observable<?> adapt(Call<Object> call) {
          // Every subscription, retries included, sends a fresh copy of the wrapped call. A call cut
          // off by its own disposal (a list refreshed again) is no error: tryOnError drops it.
          Call<Object> wrapped = gateway.wrapCaptchaCall(call);
          Observable<Object> observable = Observable
              .create(emitter -> {
                try {
                  // execute() blocks, which is why the stream is subscribed on the gateway's
                  // scheduler. A Retrofit Call runs only once, hence the clone.
                  emitter.onNext(wrapped.clone().execute().body());
                  emitter.onComplete();
                } catch (Throwable e) {
                  emitter.tryOnError(e);
                }
              })
              .subscribeOn(gateway.getScheduler());
          return gateway.applyErrorHandling(observable, wrapped);
        }
      };
    }
  }
}
