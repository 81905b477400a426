package app.bridge;

import f.g.f.c.a_2;
import app.feed.response.AppConfig;

import java.util.List;

/**
 * Used by getEmojiList to parse "emoji_list", whether stored or the built-in default.
 */
public final class EmojiListType extends a_2<List<AppConfig.CommentItem>> {

}
