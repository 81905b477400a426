/*
 * Recognizes specific activities by comparing their runtime class name with fixed fully qualified
 * names, so callers need no compile-time reference to those classes.
 */
package app.proxy;

import android.app.Activity;

public final class ActivityMatcher {

    /**
     * A null activity yields false; the match is on the exact class name, so a subclass of the
     * named activity does not match.
     */
    public static boolean isHomeActivity(Activity activity) {
        return activity != null && "com.dalrario.kwik.homepage.HomeActivity".equals(activity.getClass().getName());
    }

    public static boolean isGuestProfileActivity(Activity activity) {
        return activity != null && "com.dalrario.kwik.profile.guest.GuestProfileActivity".equals(activity.getClass().getName());
    }

    public static boolean isSearchActivity(Activity activity) {
        return activity != null && "com.dalrario.kwik.search.SearchActivity".equals(activity.getClass().getName());
    }

    /**
     * Class-based form of the check above, for when only the activity class is at hand.
     */
    public static boolean isHomeActivity(Class<? extends Activity> activityClass) {
        return activityClass != null && "com.dalrario.kwik.homepage.HomeActivity".equals(activityClass.getName());
    }
}
