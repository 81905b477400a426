/*
 * Wraps a list of DetailComment together with a cursor and edits that list in place. Every mutator
 * does nothing while the list is null, and none of them creates the list.
 */
package app.feed.model;

import com.dalrario.kwik.model.DetailComment;

import java.util.List;

public class DetailCommentHolder {
	public List<DetailComment> comments;
	public String cursor;

	public int count() {
		if (comments == null) {
			return 0;
		}
		return comments.size();
	}

	/**
	 * The index must lie between 0 and the current size, or List.add throws; a comment equal to
	 * one already held is skipped.
	 */
	public void insertComment(int index, DetailComment comment) {
		if (comments == null) {
			return;
		}
		if (!comments.contains(comment)) {
			comments.add(index, comment);
		}
	}

	public void addComments(final List<DetailComment> commentList) {
		if (comments == null) {
			return;
		}
		// Each item is checked against the growing list, so a repeat inside commentList is added
		// only once.
		for (DetailComment comment : commentList) {
			if (!comments.contains(comment)) {
				comments.add(comment);
			}
		}
	}

	public void removeComment(DetailComment comment) {
		if (comments == null) {
			return;
		}
		comments.remove(comment);
	}
}
