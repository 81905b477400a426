/*
 * Declares an empty class with no fields or methods of its own.
 */
package comment.input;

public class CommentInputPlaceholder {
}
