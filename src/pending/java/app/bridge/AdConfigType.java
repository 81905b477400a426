package app.bridge;

import f.g.f.c.a_2;
import app.feed.model.AdConfig2;

import java.util.List;

/**
 * Used by getAdConfig; "adConfig" is written by both setAdConfig and saveAppConfig.
 */
public final class AdConfigType extends a_2<List<AdConfig2>> {

}
