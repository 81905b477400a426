/*
 * Gson adapter that stores a PeldaLiaStep as a JSON string holding the step's own serialized
 * object, and when reading parses that string and picks a concrete step class from its
 * peldaLiaType field. createFactory returns the factory that hooks this adapter to the base type.
 */
package app.moveeffect.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dalrario.kwik.moveeffect.presenter.model.step.MaskEditStep;
import com.dalrario.kwik.moveeffect.presenter.model.step.MotionEditStep;
import com.dalrario.kwik.moveeffect.presenter.model.step.PeldaLiaStep;
import com.dalrario.kwik.moveeffect.presenter.model.step.SpeedEditStep;

import app.activity.pagestats.ErrorReporter;
import app.net.api.JsonUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PeldaLiaStepAdapters {
  public static TypeAdapterFactory createFactory() {
    return new PeldaLiaStepAdapterFactory();
  }

  static final class PeldaLiaStepTypeAdapter extends TypeAdapter<PeldaLiaStep> {
    @Override
    public void write(JsonWriter out, PeldaLiaStep v) throws IOException {
      // A plain Gson without this factory serializes the runtime object's fields, so this call
      // does not come back into this adapter.
      String stepJson = new Gson().toJson(v);
      // Written as a string value, the form read parses back.
      out.value(stepJson);
    }

    @Override
    public PeldaLiaStep read(JsonReader in) throws IOException {
      // A JSON null maps to a null step; nextNull consumes the token so the reader stays in
      // position.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      try {
        JSONObject jsonObject = new JSONObject(in.nextString());
        String type = jsonObject.getString("peldaLiaType");
        switch (type) {
          case "speed":
            // Only speed steps keep their stored fields; mask and motion steps are rebuilt empty,
            // an unknown type returns null, and a missing peldaLiaType throws JSONException, which
            // is reported before null is returned.
            return JsonUtils.GSON.fromJson(jsonObject.toString(), SpeedEditStep.class);
          case "mask":
            return new MaskEditStep();
          case "motion":
            return new MotionEditStep();
          default:
            return null;
        }
      } catch (JSONException e) {
        ErrorReporter.reportError(e);
        return null;
      }
    }
  }

}
