/*
 * Builds a Gson that reads the JSON "type" field to choose the ColorItem subclass. The label
 * "solid" maps to SolidColorItem, and any other label makes parsing fail. createGson returns a new
 * instance on each call.
 */
package app.text.edit.color.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

public final class ColorGson {
  public static TypeAdapterFactory runtimeTypeFactory() {
    RuntimeTypeAdapterFactory<ColorItem> factory = RuntimeTypeAdapterFactory.of(ColorItem.class, "type");
    factory.registerSubtype(SolidColorItem.class, "solid");
    return factory;
  }

  public static Gson createGson() {
    GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapterFactory(runtimeTypeFactory());
    return builder.create();
  }

}
