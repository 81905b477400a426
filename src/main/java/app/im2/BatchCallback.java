/*
 * Callback that receives lists of conversations added or removed, each call tagged with an int
 * scene.
 */
package app.im2;

import java.util.List;

public interface BatchCallback {
    void onAdded(int scene, List<Conversation> list);

    void onRemoved(int scene, List<Conversation> list);

}
