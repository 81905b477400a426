/*
 * Declares an empty class with no fields or methods of its own.
 */
package comment.holder;

public class CommentHolderStub {
}
