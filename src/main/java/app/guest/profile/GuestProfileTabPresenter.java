/*
 * Abstract listening fragment for a guest profile tab that receives its position.
 */
package app.guest.profile;

import app.sheet.ListeningBaseFragment;

public abstract class GuestProfileTabPresenter extends ListeningBaseFragment {

  public abstract void setPosition(int position);
}
