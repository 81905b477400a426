package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.ExperimentConfigHolder;

/**
 * Used by getExperimentConfig; only the holder's inner config is stored, not the holder.
 */
public final class ExperimentConfigType extends a_2<ExperimentConfigHolder.ExperimentConfig> {

}
