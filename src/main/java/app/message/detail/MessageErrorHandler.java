/*
 * Keeps a user-facing error text for each failed chat message, keyed by the message's hashCode,
 * and answers whether a message should show one. recordError maps the error code and its JSON
 * payload to a string resource; hasError also requires upload status 2, and hasDisplayableError
 * further needs a non-empty text.
 */
package app.message.detail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.message.event.MessageErrorInfo;

import app.common.ResourceUtils;
import f.l.i.message.ChatMessage;

import java.util.HashMap;
import java.util.Map;

public final class MessageErrorHandler {
    /**
     * Keys are hashCode values, so two messages with equal hashes share one entry, and a later
     * record overwrites an earlier one.
     */
    public Map<Integer, String> errorMessages = new HashMap<>();

    public void recordError(ChatMessage chatMessage, String errorInfo, int errorCode) {
        String errorText = errorText(errorCode, errorInfo);
        // Unknown codes still store an empty string, so hasError can be true while
        // hasDisplayableError is false.
        errorMessages.put(chatMessage.hashCode(), errorText);
    }

    public String getError(ChatMessage chatMessage) {
        return errorMessages.get(chatMessage.hashCode());
    }

    public boolean hasError(ChatMessage chatMessage) {
        return errorMessages.containsKey(chatMessage.hashCode()) && chatMessage.getUploadStatus() == 2;
    }

    public void clearErrors() {
        errorMessages.clear();
    }

    public boolean hasDisplayableError(ChatMessage msg) {
        return hasError(msg) && !TextUtils.isEmpty(getError(msg));
    }

    /**
     * Code 24100 is resolved through a nested code in the JSON error info. For example, 24100 with
     * a nested code of 8002 gives message_limit_followed, while 24100 with 8004 falls through to
     * an empty string.
     */
    public String errorText(int errorCode, String errorInfo) {
        if (errorCode == 24201) {
            return ResourceUtils.getFormattedString(R.string.need_follow_or_response);
        } else if (errorCode == 24202) {
            return ResourceUtils.getFormattedString(R.string.im_other_message_type_error);
        } else if (errorCode == 24100) {
            if (parseErrorCode(errorInfo) == 8001) {
                return ResourceUtils.getFormattedString(R.string.message_limit_blocked);
            } else if (parseErrorCode(errorInfo) == 8002) {
                return ResourceUtils.getFormattedString(R.string.message_limit_followed);
            } else if (parseErrorCode(errorInfo) == 8003) {
                return ResourceUtils.getFormattedString(R.string.message_limit_followed_each_other);
            }
        }

        return "";
    }

    public int parseErrorCode(String errorJson) {
        // Gson returns null for null or empty input, and that maps to -1, which matches no branch
        // in errorText.
        MessageErrorInfo messageErrorInfo = new Gson().fromJson(errorJson, MessageErrorInfo.class);
        if (messageErrorInfo != null) {
            return messageErrorInfo.mErrorCode;
        }
        return -1;
    }
}
