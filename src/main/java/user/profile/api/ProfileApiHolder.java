/*
 * Creates one ProfileApi through the service factory, using the API router type and the API
 * scheduler. The nested class is initialized only on the first getProfileApi call, and JVM class
 * initialization runs that creation just once, even under concurrent calls.
 */
package user.profile.api;

import com.dalrario.router.RouterType;

import app.net.api.ApiProvider;
import app.network2.ServiceFactory;
import app.network2.SchedulerPools;

public final class ProfileApiHolder {

  private static class ProfileApiInstance {
    public static final ProfileApi INSTANCE = ServiceFactory
        .newBuilder(new ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
        .build()
        .create(ProfileApi.class);
  }

  public static ProfileApi getProfileApi() {
    return ProfileApiInstance.INSTANCE;
  }
}
