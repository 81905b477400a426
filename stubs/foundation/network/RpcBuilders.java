// Stand-in for the vendor foundation network SDK's RPC builder: each service method becomes one HTTP call over OkHttp.
package foundation.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.kwai.foundation.network.IRpcService;
import com.android.kwai.foundation.network.SyncResult;
import com.android.kwai.foundation.network.ThreadType;
import com.android.kwai.foundation.network.clientfactory.AbsKwaiOkHttpClientFactory;
import com.android.kwai.foundation.network.core.ICancelFeature;
import com.android.kwai.foundation.network.core.annotation.BodyParameter;
import com.android.kwai.foundation.network.core.annotation.CallThreadType;
import com.android.kwai.foundation.network.core.annotation.Deserializer;
import com.android.kwai.foundation.network.core.annotation.LogicRecognize;
import com.android.kwai.foundation.network.core.annotation.Path;
import com.android.kwai.foundation.network.core.annotation.QueryParameter;
import com.android.kwai.foundation.network.core.annotation.Serializer;
import com.android.kwai.foundation.network.core.annotation.Sync;
import com.android.kwai.foundation.network.core.annotation.method.Get;
import com.android.kwai.foundation.network.core.deserializers.IDeserializer;
import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds an RPC service: each interface method becomes one HTTP call to host + class path + method
 * path, its body parameters sent as a form (or as JSON when the method names a serializer), and the
 * parsed answer handed to the method's callback adapter.
 */
public final class RpcBuilders {
  private static final Gson GSON = new Gson();

  private Context context;
  private String host;
  private Class<?> serviceClass;

  public static RpcBuilders newBuilder() {
    return new RpcBuilders();
  }

  public RpcBuilders with(Context context) {
    this.context = context;
    return this;
  }

  public RpcBuilders host(String host) {
    this.host = host.endsWith("/") ? host : host + "/";
    return this;
  }

  public RpcBuilders rpcService(Class<?> serviceClass) {
    this.serviceClass = serviceClass;
    return this;
  }

  @SuppressWarnings("unchecked")
  public <T> T build() {
    final OkHttpClient client = AbsKwaiOkHttpClientFactory.newClient();
    final Path classPath = serviceClass.getAnnotation(Path.class);
    final String base = host + (classPath != null ? classPath.value() : "");
    return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[] {serviceClass},
        (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
          }
          return call(client, base, method, args == null ? new Object[0] : args);
        });
  }

  private Object call(OkHttpClient client, String base, Method method, Object[] args) {
    Path path = method.getAnnotation(Path.class);
    String url = base + (path == null ? "" : base.endsWith("/") && path.value().startsWith("/")
        ? path.value().substring(1) : path.value());
    boolean json = method.getAnnotation(Serializer.class) != null;
    FormBody.Builder form = new FormBody.Builder();
    JsonObject body = new JsonObject();
    HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
    IRpcService.Callback<Object> callback = null;
    Type responseType = Object.class;
    ThreadType threadType = ThreadType.MainThread;
    Annotation[][] annotations = method.getParameterAnnotations();
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof IRpcService.Callback) {
        callback = (IRpcService.Callback<Object>) args[i];
        responseType = responseType(method.getGenericParameterTypes()[i], callback);
      }
      for (Annotation annotation : annotations[i]) {
        if (annotation instanceof CallThreadType) {
          threadType = ((CallThreadType) annotation).value();
        } else if (annotation instanceof QueryParameter) {
          String name = ((QueryParameter) annotation).value();
          if (name.isEmpty() && args[i] instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) args[i]).entrySet()) {
              query.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
          } else if (args[i] != null) {
            query.addQueryParameter(name, String.valueOf(args[i]));
          }
        } else if (annotation instanceof BodyParameter) {
          String name = ((BodyParameter) annotation).value();
          if (json) {
            body.add(name, GSON.toJsonTree(args[i]));
          } else if (args[i] != null) {
            form.add(name, String.valueOf(args[i]));
          }
        }
      }
    }
    Request.Builder request = new Request.Builder().url(query.build());
    if (method.getAnnotation(Get.class) == null) {
      request.post(json ? RequestBody.create(MediaType.parse("application/json"), body.toString())
          : form.build());
    }
    Call call = client.newCall(request.build());
    Sync sync = method.getAnnotation(Sync.class);
    if (sync != null) {
      Answer answer = new Answer(method, null, sync.value(), threadType);
      try (Response response = call.execute()) {
        Object parsed = answer.parse(response);
        return answer.recognize(Uri.parse(url), parsed, response.code()) ? new SyncResult<>(parsed, null)
            : new SyncResult<>(parsed, new IOException("request failed: " + response.code()));
      } catch (Exception e) {
        return new SyncResult<>(null, e);
      }
    }
    call.enqueue(new Answer(method, callback, responseType, threadType));
    return (ICancelFeature) call::cancel;
  }

  private static Type responseType(Type declared, Object callback) {
    if (declared instanceof ParameterizedType) {
      Type arg = ((ParameterizedType) declared).getActualTypeArguments()[0];
      if (!(arg instanceof java.lang.reflect.WildcardType)) {
        return arg;
      }
    }
    Type superType = callback.getClass().getGenericSuperclass();
    return superType instanceof ParameterizedType
        ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
  }

  private static final class Answer implements Callback {
    private final Method method;
    private final IRpcService.Callback<Object> callback;
    private final Type responseType;
    private final ThreadType threadType;

    Answer(Method method, IRpcService.Callback<Object> callback, Type responseType,
        ThreadType threadType) {
      this.method = method;
      this.callback = callback;
      this.responseType = responseType;
      this.threadType = threadType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
      deliver(() -> {
        callback.onFailure(e, null);
        callback.onComplete(false);
      });
    }

    @Override
    public void onResponse(Call call, Response response) {
      Object parsed = null;
      Exception error = null;
      try {
        parsed = parse(response);
        if (!recognize(Uri.parse(call.request().url().toString()), parsed, response.code())) {
          error = new IOException("request failed: " + response.code());
        }
      } catch (Exception e) {
        error = e;
      } finally {
        response.close();
      }
      final Object result = parsed;
      final Exception failure = error;
      deliver(() -> {
        if (failure == null) {
          callback.onSuccess(result);
        } else {
          callback.onFailure(failure, result);
        }
        callback.onComplete(failure == null);
      });
    }

    @SuppressWarnings("unchecked")
    Object parse(Response response) throws Exception {
      Deserializer deserializer = method.getAnnotation(Deserializer.class);
      Object parsed;
      if (deserializer != null) {
        java.lang.reflect.Constructor<?> constructor = deserializer.value().getDeclaredConstructor();
        constructor.setAccessible(true);
        parsed = ((IDeserializer<Object>) constructor.newInstance()).deserialize(response,
            responseType instanceof Class ? (Class<?>) responseType : Object.class);
      } else {
        String text = response.body() != null ? response.body().string() : "";
        parsed = GSON.fromJson(text, responseType);
      }
      return parsed;
    }

    @SuppressWarnings("unchecked")
    private boolean recognize(Uri uri, Object response, int code) throws Exception {
      LogicRecognize logic = method.getAnnotation(LogicRecognize.class);
      if (logic == null) {
        return code < 400;
      }
      java.lang.reflect.Constructor<?> constructor = logic.value().getDeclaredConstructor();
      constructor.setAccessible(true);
      return ((ILogicRecognize<Object>) constructor.newInstance()).recognize(uri, response, code);
    }

    private void deliver(Runnable runnable) {
      if (callback == null) {
        return;
      }
      if (threadType == ThreadType.MainThread) {
        new Handler(Looper.getMainLooper()).post(runnable);
      } else {
        runnable.run();
      }
    }
  }
}
