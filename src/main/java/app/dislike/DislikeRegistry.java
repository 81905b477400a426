/*
 * Keeps a process-wide list of disliked photo ids. isDisliked checks a feed's photo id against it
 * with a linear scan, and the list keeps duplicate ids.
 */
package app.dislike;

import com.dalrario.kwik.model.Feed;

import java.util.ArrayList;
import java.util.List;

public final class DislikeRegistry {
	public static final List<String> dislikedIds = new ArrayList<>();

	public static void addDisliked(String id) {
		dislikedIds.add(id);
	}

	public static boolean isDisliked(Feed feed) {
		return dislikedIds.contains(feed.mPhoto.mId);
	}
}
