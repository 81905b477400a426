package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.AppConfig;

import java.util.List;

/**
 * Used by getAvatarDecorationConfig; the stored value is a list, not one object.
 */
public final class AvatarDecorationConfigType extends a_2<List<AppConfig.AvatarDecorationConfig>> {

}
