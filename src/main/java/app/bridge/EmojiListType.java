/*
 * Gson type token that keeps the List<AppConfig.CommentItem> type for getEmojiList.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;
import app.feed.response.AppConfig;

import java.util.List;

public final class EmojiListType extends TypeToken<List<AppConfig.CommentItem>> {

}
