/*
 * Builds the Intent for a guest profile. It wraps the user in GuestProfileIntentParams and leaves
 * the Intent itself to the profile module bridge.
 */
package app.guest.profile;

import android.content.Intent;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

public final class ProfileIntentFactory {

  public ProfileIntentFactory() { }

  public static Intent createIntent(ProfileModuleBridge profileModule, QUser user) {
    return profileModule.buildProfileIntent(new GuestProfileIntentParams(user));
  }
}
