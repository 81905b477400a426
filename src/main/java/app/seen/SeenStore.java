/*
 * Records seen ids per instance. isSeen treats an absent id as unseen, and marking an id again
 * changes nothing.
 */
package app.seen;

import java.util.HashMap;
import java.util.Map;

public final class SeenStore {

	public final Map<String, Boolean> seen = new HashMap<>();

	public void markSeen(String id) {
		this.seen.put(id, true);
	}

	public boolean isSeen(String id) {
		return this.seen.get(id) == null ? false : this.seen.get(id);
	}

	public void clearSeen() {
		this.seen.clear();
	}
}
