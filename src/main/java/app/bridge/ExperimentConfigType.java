/*
 * Gson type token that getExperimentConfig uses to parse into
 * ExperimentConfigHolder.ExperimentConfig.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.ExperimentConfigHolder;

public final class ExperimentConfigType extends TypeToken<ExperimentConfigHolder.ExperimentConfig> {

}
