/*
 * Two callbacks that switch a profile screen to its like or post tab.
 */
package f.j.d.Z.profile;

public interface ProfileTabListener {
    void showLikeTab();

    void showPostTab();
}
