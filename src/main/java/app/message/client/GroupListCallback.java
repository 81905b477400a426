/*
 * Callback receiving a result code and a list of ChatMessage items for groups.
 */
package app.message.client;

import f.l.i.message.ChatMessage;

import java.util.List;

public interface GroupListCallback {

    void onGroupsLoaded(int code, List<ChatMessage> groups);

}
