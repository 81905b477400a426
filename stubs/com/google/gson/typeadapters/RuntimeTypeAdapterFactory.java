// Stand-in for gson-extras' RuntimeTypeAdapterFactory (not served by Maven Central): the label
// field of a JSON object picks the registered subclass and is not handed to it.
package com.google.gson.typeadapters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
  private final Class<?> baseType;
  private final String typeFieldName;
  private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
  private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

  private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
    this.baseType = baseType;
    this.typeFieldName = typeFieldName;
  }

  public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
    return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
  }

  /**
   * No uniqueness check here, so a repeated type or label overwrites the earlier entry, whereas
   * gson-extras throws IllegalArgumentException.
   */
  public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
    labelToSubtype.put(label, type);
    subtypeToLabel.put(type, label);
    return this;
  }

  @Override
  public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
    if (type.getRawType() != baseType) {
      return null;
    }
    final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
    final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
    for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
      TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
      labelToDelegate.put(entry.getKey(), delegate);
      subtypeToDelegate.put(entry.getValue(), delegate);
    }
    return new TypeAdapter<R>() {
      @Override
      public R read(JsonReader in) throws IOException {
        JsonElement element = Streams.parse(in);
        JsonElement label = element.getAsJsonObject().remove(typeFieldName);
        if (label == null) {
          throw new JsonParseException("no " + typeFieldName + " field in " + baseType);
        }
        @SuppressWarnings("unchecked")
        TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label.getAsString());
        if (delegate == null) {
          throw new JsonParseException("unregistered subtype " + label + " of " + baseType);
        }
        return delegate.fromJsonTree(element);
      }

      @Override
      public void write(JsonWriter out, R value) throws IOException {
        Class<?> srcType = value.getClass();
        @SuppressWarnings("unchecked")
        TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
        if (delegate == null) {
          throw new JsonParseException("unregistered subtype " + srcType.getName());
        }
        JsonObject object = new JsonObject();
        object.add(typeFieldName, new JsonPrimitive(subtypeToLabel.get(srcType)));
        // A subclass field with the type field's name silently replaces the label here, whereas
        // gson-extras throws JsonParseException instead.
        for (Map.Entry<String, JsonElement> e : delegate.toJsonTree(value).getAsJsonObject().entrySet()) {
          object.add(e.getKey(), e.getValue());
        }
        Streams.write(object, out);
      }
    }.nullSafe();
  }
}
