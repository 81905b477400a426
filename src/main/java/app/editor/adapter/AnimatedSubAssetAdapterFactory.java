/*
 * Lets Gson store an EditorSdk2.AnimatedSubAsset as one JSON string. The factory returns its
 * adapter only when the requested raw type is exactly that class, and returns null for every other
 * type so that Gson tries its other factories. The adapter writes the message's protobuf nano
 * bytes as Base64 text and reads them back the same way.
 */
package app.editor.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.IOException;

import org.apache.commons.codec.binary.Base64;

public final class AnimatedSubAssetAdapterFactory implements TypeAdapterFactory {
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    if (EditorSdk2.AnimatedSubAsset.class != rawType) {
      return null;
    }
    //noinspection unchecked
    return (TypeAdapter<T>) new AnimatedSubAssetAdapter();
  }

  private static final class AnimatedSubAssetAdapter extends TypeAdapter<EditorSdk2.AnimatedSubAsset> {
    @Override
    public void write(JsonWriter out, EditorSdk2.AnimatedSubAsset value) throws IOException {
      out.value(new Base64().encodeToString(MessageNano.toByteArray(value)));
    }

    @Override
    public EditorSdk2.AnimatedSubAsset read(JsonReader in) throws IOException {
      // A JSON null is consumed and returned as a null field, so it never reaches the Base64
      // decoder or parseFrom.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      String base64 = in.nextString();
      // The text must be Base64 of a serialized message, as write produces; parseFrom throws if
      // the decoded bytes do not form a valid message.
      return EditorSdk2.AnimatedSubAsset.parseFrom(new Base64().decodeBase64(base64));
    }
  }
}
