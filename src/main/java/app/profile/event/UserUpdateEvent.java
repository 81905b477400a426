/*
 * Carries an updated user over EventBus; GuestProfileFragment acts only when the ids match.
 */
package app.profile.event;

import com.dalrario.kwik.entity.QUser;

public class UserUpdateEvent {
  public final QUser user;

  public UserUpdateEvent(QUser user) {
    this.user = user;
  }
}
