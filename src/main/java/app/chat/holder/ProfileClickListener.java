/*
 * Opens the user profile carried by a profile card message when its container is tapped,
 * delegating to ProfileHolder.openProfile.
 */
package app.chat.holder;

import android.view.View;

import com.dalrario.kwik.module.impl.message.msgtype.ProfileMsg;

public class ProfileClickListener implements View.OnClickListener {

  public final ProfileHolder owner;
  public final ProfileMsg msg;

  public ProfileClickListener(ProfileHolder owner, ProfileMsg msg) {
    this.owner = owner;
    this.msg = msg;
  }

  @Override
  public void onClick(View v) {
    owner.openProfile(msg.mUser);
  }
}
