/*
 * Walks a message list from its last element to its first and sets two display flags on each
 * message: whether to show a timestamp and whether to show the new-message marker. Timestamps are
 * spaced by send-time gaps. The marker goes on one message, where the updated time first crosses
 * netPointStamp.
 */
package app.chat.support;

import f.l.i.message.ChatMessage;

import java.util.List;

public class MessageFlagHelper {
    /**
     * 标记消息的时间信息
     */
    public static void updateSendFlags(long lastSeq, List<ChatMessage> dataList, long netPointStamp, boolean needNetPointTip) {

        // A null or empty list is left alone.
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        int len = dataList.size();
        ChatMessage lastDataObj = dataList.get(len - 1);
        // The last element always shows its time and is the reference for the gaps in the first
        // step.
        lastDataObj.setShowTime(true);
        boolean showNetTimetipAble;

        // If the tip is wanted and either there is no net point (zero or less) or the last item
        // was updated after it, the last item takes the marker, and the loop can no longer give it
        // to another message.
        if (needNetPointTip && (netPointStamp <= 0 || lastDataObj.getUpdatedTime() > netPointStamp)) {
            lastDataObj.setShowNemMessage(true);
            showNetTimetipAble = false;
        } else {
            lastDataObj.setShowNemMessage(false);
            showNetTimetipAble = true;
        }

        //  按照时间间距 显示消息
        long actualSendLastTime = lastDataObj.getSentTime();
        long lastShowTimeStamp = lastDataObj.getSentTime();

        // The loop runs backwards. Both actualSendLastTime and lastDataObj refer to the message
        // handled in the step before.
        for (int i = len - 2; i >= 0; i--) {
            ChatMessage currentDataObj = dataList.get(i);

            // Messages with an id above lastSeq use a three-minute gap. For example, a neighbour
            // sent at 1,000,000 and this message sent at 1,200,000 give a difference of 200,000,
            // which is more than 180,000, so the time is shown.
            if (currentDataObj.getIdValue() > lastSeq) {
                if (currentDataObj.getSentTime() - actualSendLastTime > 180000L) {
                    //  超过3分钟没有发出去 这条时间需要显示
                    actualSendLastTime = currentDataObj.getSentTime();
                    lastShowTimeStamp = actualSendLastTime;
                    currentDataObj.setShowTime(true);
                } else {
                    currentDataObj.setShowTime(false);
                }
            } else {
                // Other messages are measured against the last shown timestamp with a five-minute
                // gap of 300,000 ms.
                if (currentDataObj.getSentTime() - lastShowTimeStamp > 300000L) {
                    currentDataObj.setShowTime(true);
                    lastShowTimeStamp = currentDataObj.getSentTime();
                } else {
                    currentDataObj.setShowTime(false);
                }
            }

            // This is updated for every message, so the three-minute gap is always measured
            // against the neighbour just handled.
            actualSendLastTime = currentDataObj.getSentTime();
            // The marker goes on the first message whose update time is after netPointStamp while
            // the neighbour before it was not. Every later message gets false.
            if (showNetTimetipAble && lastDataObj.getUpdatedTime() <= netPointStamp && currentDataObj.getUpdatedTime() > netPointStamp) {
                showNetTimetipAble = false;
                currentDataObj.setShowNemMessage(true);
            } else {
                currentDataObj.setShowNemMessage(false);
            }

            lastDataObj = currentDataObj;
        }
    }
}
