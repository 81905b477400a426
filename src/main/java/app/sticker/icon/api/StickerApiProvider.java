/*
 * Lazily builds one StickerApiService for the API router and scheduler. Later calls reuse the
 * cached instance until the public field is reassigned.
 */
package app.sticker.icon.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class StickerApiProvider {
  public static StickerApiService api;

  public static StickerApiService getApi() {
    if (api == null) {
      api = ServiceFactory.newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
          .build()
          .create(StickerApiService.class);
    }

    return api;
  }
}
