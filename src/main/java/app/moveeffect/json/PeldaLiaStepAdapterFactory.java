/*
 * Gson factory that supplies the string-wrapped PeldaLiaStepTypeAdapter only when the requested
 * type is PeldaLiaStep itself.
 */
package app.moveeffect.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.dalrario.kwik.moveeffect.presenter.model.step.PeldaLiaStep;

public final class PeldaLiaStepAdapterFactory implements TypeAdapterFactory {

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    // The raw class is compared exactly, so requests for subtypes such as SpeedEditStep get null
    // here, which tells Gson to try its other factories.
    if (PeldaLiaStep.class == rawType) {
      return (TypeAdapter<T>) new PeldaLiaStepAdapters.PeldaLiaStepTypeAdapter();
    }
    return null;
  }

}
