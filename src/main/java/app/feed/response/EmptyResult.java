package app.feed.response;

/**
 * Response without any fields.
 */
public class EmptyResult {
  
}
