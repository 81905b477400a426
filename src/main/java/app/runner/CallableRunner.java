/*
 * Gson factories that save stickers as their actions. jsonAdapter serves Sticker and its subtypes
 * by writing and reading the StickerAction through the same Gson, then rebuilding a text or icon
 * sticker around the read action. jsonFactory serves exactly StickerAction: it writes with the
 * adapter of the action's runtime class and reads by checking the "type" member to pick the text
 * or icon action class. With both registered, a sticker's JSON is its action's fields, and the
 * "type" value picks the sticker kind on the way back.
 */
package app.runner;

import com.dalrario.kwik.sticker.StickerAction;
import com.dalrario.kwik.sticker.icon.IconStickerAction;
import com.dalrario.kwik.sticker.text.TextStickerAction;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.sticker.Sticker;
import app.sticker.icon.IconSticker;
import f.j.d.ka.text.TextSticker;

/**
 * Gson adapters for the stickers a saved edit project holds: a sticker is stored as its action,
 * and the action's "type" picks the action class and the sticker built around it.
 */
public final class CallableRunner {

  public static TypeAdapterFactory jsonAdapter() {
    return new TypeAdapterFactory() {
      @Override
      @SuppressWarnings("unchecked")
      public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null lets Gson try its other factories for non-sticker types.
        if (!Sticker.class.isAssignableFrom(type.getRawType())) {
          return null;
        }
        // Looked up through this Gson, so a registered jsonFactory serves it and reads come back
        // as the concrete action class.
        final TypeAdapter<StickerAction> actionAdapter = gson.getAdapter(StickerAction.class);
        return (TypeAdapter<T>) new TypeAdapter<Sticker>() {
          @Override
          public void write(JsonWriter out, Sticker sticker) throws IOException {
            // A null sticker is written as a null action.
            actionAdapter.write(out, sticker == null ? null : sticker.getAction());
          }

          @Override
          public Sticker read(JsonReader in) throws IOException {
            StickerAction action = actionAdapter.read(in);
            if (action instanceof TextStickerAction) {
              return new TextSticker((TextStickerAction) action);
            }
            // An action of any other class, or a null action, reads as no sticker.
            return action instanceof IconStickerAction ? new IconSticker((IconStickerAction) action) : null;
          }
        };
      }
    };
  }

  public static TypeAdapterFactory jsonFactory() {
    return new TypeAdapterFactory() {
      @Override
      @SuppressWarnings("unchecked")
      public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // Only the exact base class matches, so adapters asked for TextStickerAction or
        // IconStickerAction come from Gson's other factories and do not loop back here.
        if (type.getRawType() != StickerAction.class) {
          return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<StickerAction>() {
          @Override
          public void write(JsonWriter out, StickerAction action) throws IOException {
            if (action == null) {
              out.nullValue();
              return;
            }
            ((TypeAdapter<StickerAction>) gson.getAdapter(action.getClass())).write(out, action);
          }

          @Override
          public StickerAction read(JsonReader in) throws IOException {
            JsonElement element = gson.getAdapter(JsonElement.class).read(in);
            // A JSON null or a non-object value reads as no action.
            if (element == null || !element.isJsonObject()) {
              return null;
            }
            JsonElement label = element.getAsJsonObject().get("type");
            // Only "text" picks the text action; a missing "type" or any other value reads as an
            // icon action.
            Class<? extends StickerAction> actionClass = label != null && "text".equals(label.getAsString())
                ? TextStickerAction.class : IconStickerAction.class;
            return gson.getAdapter(actionClass).fromJsonTree(element);
          }
        };
      }
    };
  }
}
