/*
 * Orders share entries by their conversation's update time, newest first. Long.compare avoids the
 * overflow that subtracting the times could cause.
 */
package app.share.helper;

import com.dalrario.kwik.share.model.ShareListInfo;

import java.util.Comparator;

public final class ShareRecencyComparator implements Comparator<ShareListInfo> {

    @Override
    public int compare(ShareListInfo first, ShareListInfo second) {
        return Long.compare(second.mConversation.getUpdatedTime(), first.mConversation.getUpdatedTime());
    }
}
