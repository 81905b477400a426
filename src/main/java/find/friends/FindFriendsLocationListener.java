/*
 * Forwards each coordinate callback to its fragment, reloading the nearby feed with the fragment's
 * stored permission flag as the refreshing state.
 */
package find.friends;

import app.geo.Coordinate;
import app.geo.CoordinateListener;

public class FindFriendsLocationListener implements CoordinateListener {
    public final FindFriendsFragment owner;

    public FindFriendsLocationListener(FindFriendsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCoordinateSelected(Coordinate coord) {
        FindFriendsFragment owner = this.owner;
        FindFriendsFragment.refreshLocationFor(owner, FindFriendsFragment.isLocationGranted(owner));
    }
}
